/*
 * Host activity: starts every manager in onCreate, hands every activity result to both the login
 * and payment managers, and queues script calls onto the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PayMgr.init comes last, after AdsMgr has added its layers; it must run before any result
		// reaches PayMgr.onActivityResult.
		LanguageMgr.init(this);
		VibrateMgr.init(this);
		LoginMgr.init(this);
		AdsMgr.init(this);
		PayMgr.init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both managers get every result; IabHelper ignores request codes it did not start.
		LoginMgr.onActivityResult(requestCode, resultCode, data);
		PayMgr.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Tells the game's scripts something: every manager's answer goes through here.
	 */
	public static void evalString(final String script) {
		// Callers such as billing and ad listeners run on the main thread, so the script call is
		// queued onto the GL thread that drives the engine.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
	}
}
