/*
 * Robolectric tests that drive BillingManager through PayMgr and read back the scripts sent to the
 * game. start builds an AppActivity with Play registered, then reads the manager that PayMgr.init
 * created from its private static field. The first test goes through the real buy flow; the others
 * call the manager's listener fields directly with prepared results, to check how each one is
 * mapped to a script.
 */
package com.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClient;
import com.sdk.iab.IabPurchase;
import com.sdk.iab.IabResult;
import com.sdk.iab.Inventory;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.PayMgr;
import org.cocos2dx.javascript.TestDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private AppActivity activity;
    private BillingManager billing;

    /**
     * installPlay must come before the activity is built, because PayMgr.init runs in onCreate and
     * setup needs the Play service to resolve.
     */
    private void start() throws Exception {
        TestDevice.installPlay();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Field field = PayMgr.class.getDeclaredField("billing");
        field.setAccessible(true);
        // The field is static, so get takes null.
        billing = (BillingManager) field.get(null);
    }

    /**
     * Fixed order id GPA.1 and token token-1, with an empty signature; the payload can be made to
     * match the sku or differ from it.
     */
    private static IabPurchase purchase(String sku, String payload) throws Exception {
        return new IabPurchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku
                + "\",\"purchaseToken\":\"token-1\",\"developerPayload\":\"" + payload + "\"}", "");
    }

    @Test
    public void paymentWaitsForSetupThenStartsPlaysPurchaseScreen() throws Exception {
        // Built without Play, so setup fails, and the payment below is refused with the setup
        // error.
        Robolectric.buildActivity(AppActivity.class).setup();
        PayMgr.makePayment("card.skunk.gems.a01", true);
        assertEquals("AppHelper.onError(\"Setup is not correct\")", TestDevice.lastScript());

        // Rebuilding with Play replaces PayMgr's static manager with one whose setup succeeds.
        start();
        assertEquals("AppHelper.onSetupReady()", TestDevice.lastScript());
        PayMgr.makePayment("card.skunk.gems.a01", true);
        // Runs the posted work so the buy intent is actually started.
        TestDevice.idle();
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, buy.requestCode);
        assertEquals("card.skunk.gems.a01", buy.intent.getStringExtra("sku"));

        // A cancel with no data travels AppActivity.onActivityResult, then PayMgr, then
        // BillingManager, and ends as onCancel.
        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertEquals("AppHelper.onCancel()", TestDevice.lastScript());
    }

    @Test
    public void purchaseListenersTellTheScripts() throws Exception {
        start();
        PayMgr.makePayment("card.skunk.gems.a01", true);
        // Payload equal to the sku counts as genuine; the script then gets token-1 and GPA.1.
        billing.consumeListener.onConsumeFinished(purchase("card.skunk.gems.a01", "card.skunk.gems.a01"), new IabResult(0, "ok"));
        assertEquals("AppHelper.onPurchased(\"token-1\",\"GPA.1\")", TestDevice.lastScript());
        // The first AppEventsLogger entry must be the add-to-cart event with value 0.99.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.startsWith("fb_mobile_add_to_cart 0.99 "));

        PayMgr.makePayment("card.skunk.gems.a01", true);
        // Payload a02 against sku a01 is reported as an authenticity error.
        billing.purchaseListener.onPurchaseFinished(new IabResult(0, "ok"), purchase("card.skunk.gems.a01", "card.skunk.gems.a02"));
        assertEquals("AppHelper.onError(\"Error purchasing. Authenticity verification failed.\")", TestDevice.lastScript());

        // Non-consumable: the inventory already holds a03, so the script hears onAlreadyOwned
        // instead of a new purchase.
        PayMgr.makePayment("card.skunk.gems.a03", false);
        Inventory inventory = new Inventory();
        inventory.addPurchase(purchase("card.skunk.gems.a03", "card.skunk.gems.a03"));
        billing.queryListener.onQueryInventoryFinished(new IabResult(0, "ok"), inventory);
        assertEquals("AppHelper.onAlreadyOwned()", TestDevice.lastScript());
    }

    @Test
    public void reportedSubscriptionIsAcknowledgedWithItsToken() throws Exception {
        start();
        Purchase subscription = new Purchase("sub-token", "iap_subscribe_supervip", "GPA.2", 1, false);
        // After the report, e() must return true and the script must get sku, token and order id.
        BillingClient.report(subscription);
        assertTrue(subscription.e());
        assertEquals("AppHelper.onSubscribed(\"iap_subscribe_supervip\",\"sub-token\",\"GPA.2\")", TestDevice.lastScript());
    }
}
