package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sdk.google.GoogleLogin;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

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

	/**
	 * init must run first, or gLogin is null. Activity results are passed on unchanged.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		gLogin.onActivityResult(requestCode, resultCode, data);
	}

	public static void startLogin() {
		Log.i(TAG, "开始登陆");
		// The script call is posted to the GL thread, because the JavaScript engine runs there.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AppHelper.loginResultFail()");
            }
        });
	}
}
