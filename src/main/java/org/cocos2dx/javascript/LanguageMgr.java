/*
 * Captures the activity's locale language and country in static fields at init, then maps them to
 * a short flag; init must run before getLanguageFlag, which reads those fields.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

public class LanguageMgr {
	public static Activity _activity;
	public static String language;
	public static String local;
	public static String country;
	
	public static String getLanguageFlag() {
		// Chinese splits by region, so TW or HK gives CT and any other country CN; every other
		// language gives EN.
		if(language.equals("zh")) {
		     if (country.equals("TW") || country.equals("HK")) {
		           return "CT";
		     }
		     else {
		           return "CN";
		     }
		}
		else {
		     return "EN";
		}
	}

	public static void init(Activity activity) {
		_activity = activity;
		language = _activity.getResources().getConfiguration().locale.getLanguage();
		local = Locale.getDefault().toString();
		country = _activity.getResources().getConfiguration().locale.getCountry();
		Log.e("=======zxy1", "language:" + language + "===" + "local:" + local + "===country:" + country);
	}
}
