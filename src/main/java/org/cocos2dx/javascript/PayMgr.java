/*
 * Static bridge between the game's scripts and BillingManager: init wires every billing callback
 * to an AppHelper script call, and makePayment and onActivityResult pass straight through.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import com.sdk.google.BillingManager;

import org.json.JSONObject;

public class PayMgr {

	/**
	 * Static, so each init replaces the manager that the previous activity created.
	 */
	private static BillingManager billing;

	private static String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

	public static void init(Activity activity) {
		// Each callback becomes a script call; the script sees only these six events.
		billing = new BillingManager(activity, base64PublicKey, new BillingManager.BillingListener() {
			@Override
			public void onSetupReady() {
				AppActivity.evalString("AppHelper.onSetupReady()");
			}

			@Override
			public void onError(String error) {
				// JSONObject.quote wraps the text in quotes and escapes it, so a message
				// containing a quote or backslash still forms a valid string literal.
				AppActivity.evalString("AppHelper.onError(" + JSONObject.quote(error) + ")");
			}

			@Override
			public void onPurchased(String sku, String orderId) {
				AppActivity.evalString("AppHelper.onPurchased(" + JSONObject.quote(sku) + "," + JSONObject.quote(orderId) + ")");
			}

			@Override
			public void onSubscribed(String sku, String token, String orderId) {
				// Argument order is sku, token, order id, the same order BillingManagerTest
				// expects.
				AppActivity.evalString("AppHelper.onSubscribed(" + JSONObject.quote(sku) + "," + JSONObject.quote(token) + ","
						+ JSONObject.quote(orderId) + ")");
			}

			@Override
			public void onAlreadyOwned() {
				AppActivity.evalString("AppHelper.onAlreadyOwned()");
			}

			@Override
			public void onCancel() {
				AppActivity.evalString("AppHelper.onCancel()");
			}
		});
	}

	public static void makePayment(String sku, boolean isConsumable) {
		billing.makePayment(sku, isConsumable);
	}

	/**
	 * init must run first, or billing is null. Activity results are passed on unchanged.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		billing.onActivityResult(requestCode, resultCode, data);
	}
}
