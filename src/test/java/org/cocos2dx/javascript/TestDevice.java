/*
 * Test helpers: registers a Play billing service that IabHelper can find and bind, runs queued
 * main-thread work, and reads back the script calls from the log.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The device the tests run on: its Play app, and what the game's scripts were told. */
public class TestDevice {

	/** Registers the stand-in Play service as the device's Play app. */
	public static void installPlay() {
		Application app = RuntimeEnvironment.getApplication();
		// Must equal IabHelper's bind intent, action and package both, or the resolve and bind
		// lookups won't match.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = PlayBillingService.class.getName();
		// Makes queryIntentServices non-empty, so setup goes on to bind.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		// bindService then connects to this instance, and its binder becomes IabHelper's service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), new PlayBillingService(app));
	}

	public static void idle() {
		// Runs everything posted to the main looper, which includes IabHelper's answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> scripts() {
		List<String> scripts = new ArrayList<>();
		// Each script the bridge evaluates is logged under its TAG; the list keeps log order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
			scripts.add(item.msg);
		}
		return scripts;
	}

	public static String lastScript() {
		List<String> scripts = scripts();
		// Null when no script has been logged.
		return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
	}
}
