/*
 * Tests IabHelper against the device from TestDevice: setup with and without Play, matching of
 * purchase results to their request code, and the deferred consume answer.
 */
package com.sdk.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.TestDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    /**
     * No developerPayload key, so that field parses to an empty string.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"gem\",\"purchaseToken\":\"token-1\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private IabResult heard;

    /**
     * idle delivers the service connection and any posted answer, so heard is set before
     * returning.
     */
    private IabHelper setUp() {
        IabHelper helper = new IabHelper(activity, "YOUR_BASE64_PUBLIC_KEY");
        helper.startSetup(result -> heard = result);
        TestDevice.idle();
        return helper;
    }

    @Test
    public void setupNeedsPlaysBillingService() {
        // No Play service registered yet, so setup reports code 3.
        setUp();
        assertEquals("IabResult: Billing service unavailable on device. (response: 3)", heard.toString());
        TestDevice.installPlay();
        setUp();
        assertTrue(heard.isSuccess());
    }

    @Test
    public void purchaseResultIsHandledOnlyForItsFlowAndMustVerify() {
        TestDevice.installPlay();
        IabHelper helper = setUp();
        helper.launchPurchaseFlow(activity, "gem", 10001, (result, purchase) -> heard = result, "gem");
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", PURCHASE)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // Code 7 was not started by the helper, so it returns false and the pending listener stays
        // in place.
        assertFalse(helper.handleActivityResult(7, Activity.RESULT_OK, data));
        // The codes match, but verify fails with this key and signature, so the result is -1003,
        // reported as a failure.
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, data));
        assertTrue(heard.isFailure());
        assertTrue(heard.toString().endsWith("(response: -1003)"));
    }

    @Test
    public void consumingWithNothingBoughtFailsLater() throws Exception {
        TestDevice.installPlay();
        IabHelper helper = setUp();
        heard = null;
        helper.consumeAsync(new IabPurchase("inapp", PURCHASE, ""), (purchase, result) -> heard = result);
        // The consume answer is posted, so nothing has arrived yet.
        assertNull(heard);
        TestDevice.idle();
        // The service answers 8; the sku text gem comes from PURCHASE's productId.
        assertEquals("IabResult: Error consuming sku gem (response: 8)", heard.toString());
    }
}
