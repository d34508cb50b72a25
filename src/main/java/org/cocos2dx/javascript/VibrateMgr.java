/*
 * Vibrates the device through the activity's vibrator service; init must store the activity before
 * either method runs.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Vibrator;

public class VibrateMgr {
	private static Activity _activity;
	private static String TAG = "=======VibrateMgr";

	public static void init(Activity activity) {
		_activity = activity;
	}

	@SuppressLint("MissingPermission")
	public static void vibrateShort() {
		Vibrator vibrator = (Vibrator) _activity.getSystemService(Activity.VIBRATOR_SERVICE);
		// Durations are in milliseconds: 50 here and 100 for the long variant.
		vibrator.vibrate(50);
	}	

	@SuppressLint("MissingPermission")
	public static void vibrateLong() {
		Vibrator vibrator = (Vibrator)_activity.getSystemService(Activity.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}
}
