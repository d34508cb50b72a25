/*
 * Bridges Google sign-in to the script layer. init builds a GoogleLogin with the activity and
 * client id, and onActivityResult must forward activity results to it so that a login begun by
 * startLogin can finish. Both outcomes go back as script calls through AppActivity.evalString.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sdk.google.GoogleLogin;

import org.json.JSONObject;

import java.util.Map;

public class LoginMgr {

	private static Activity _activity;

	private static GoogleLogin gLogin;
	
	private static String TAG = "==========LoginMgr";
	
	private static String clientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
	
	public static void init(Activity activity) {
		_activity = activity;
		gLogin = new GoogleLogin();
		gLogin.init(_activity, clientId);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		gLogin.onActivityResult(requestCode, resultCode, data);
	}

	public static void startLogin() {
		Log.i(TAG, "开始登陆");
		gLogin.login(new GoogleLogin.LoginListener() {
			@Override
			public void onLoginSuccess(Map userInfo) {
				// The user info map becomes a JSON object literal passed as the call's argument.
				AppActivity.evalString("AppHelper.loginResultSuccess(" + new JSONObject(userInfo) + ")");
			}

			@Override
			public void onLoginFailed() {
				AppActivity.evalString("AppHelper.loginResultFail()");
			}
		});
	}
}
