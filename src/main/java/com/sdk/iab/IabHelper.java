/*
 * Binds to Google Play's billing service and wraps its calls for setup, reading owned items,
 * buying and consuming. startSetup has to come first: it fills the shared service field that every
 * later call uses, and a dropped connection clears it again. A purchase happens in two steps.
 * launch asks Play for a buy intent and stores the request code, item type and listener.
 * handleActivityResult later matches that request code, parses and checks the signed purchase, and
 * answers the stored listener. Query, consume, launch-failure and no-Play setup answers are posted
 * to a main-thread handler, so they arrive after the calling method returns; the connected-setup
 * and activity-result answers are called directly.
 */
package com.sdk.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service, version 3. Every listener is answered on the main thread.
 */
public class IabHelper {
    /**
     * Every RESPONSE_CODE from Play is compared against this; IabResult.isSuccess uses it too.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Used whenever a binder call throws; a call made while service is still null lands here too,
     * through the NullPointerException.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Used when the activity result carries no Intent, or when the purchase JSON fails to parse.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    /**
     * Any cancelled purchase is reported with this code, and IabResult.isCancelled checks for it.
     */
    public static final int IABHELPER_USER_CANCELLED = -1005;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * The purchase is null when the buy flow could not start or the JSON failed to parse;
     * otherwise it is passed even if signature verification failed.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, IabPurchase purchase);
    }

    /**
     * Unlike the other listeners, the purchase comes before the result here.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(IabPurchase purchase, IabResult result);
    }

    private static final String TAG = "IabHelper";

    /**
     * Only the application context is kept, so the helper holds no reference to the Activity it
     * was given.
     */
    private final Context context;
    /**
     * verify reads this as the base64 X.509 public key; when it is empty, every purchase fails
     * verification.
     */
    private final String signatureBase64;
    /**
     * answer posts here, so callbacks always run on the main thread, after the current call has
     * returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    /**
     * Null until onServiceConnected and again after a disconnect; calls through it then throw, and
     * each caller turns that into an error result.
     */
    private IInAppBillingService service;
    /**
     * requestCode, purchasingItemType and purchaseListener describe the single purchase in flight;
     * a second launch overwrites the first one's values.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    void logDebug(String msg) {
        if (debugLog) Log.d(TAG, msg);
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        // The explicit package limits the bind to Play's own app.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // With no matching service, code 3 is posted to the listener and nothing is bound.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
                }
            });
            return;
        }
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // ServiceConnection callbacks run on the main thread, so the listener below is
                // called directly without going through answer.
                service = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                try {
                    // Only version 3 with the in-app type is checked; subscription support is not
                    // asked about.
                    int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
                    result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported.");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Setup failed: " + e);
                }
                listener.onSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * The binder calls run later on the main thread, not in the background.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                // In-app items are read first, and subscriptions only if that succeeded. Both go
                // into one inventory: if 2 in-app items load and the subscription query then
                // fails, the listener gets a failure plus those 2 items.
                IabResult result = queryPurchases(inventory, "inapp");
                if (result.isSuccess()) result = queryPurchases(inventory, "subs");
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    IabResult queryPurchases(Inventory inventory, String itemType) {
        logDebug("Querying owned " + itemType);
        try {
            // The continuation token is null and none is read back, so only the items in this one
            // reply are added.
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, null);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error querying owned items.");
            }
            // The two lists are parallel by index; if either is missing, the exception becomes
            // -1001.
            List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < data.size(); i++) {
                // A purchase that fails verification is left out silently, and the result is still
                // OK.
                if (verify(data.get(i), signatures.get(i))) {
                    inventory.addPurchase(new IabPurchase(itemType, data.get(i), signatures.get(i)));
                }
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed.");
        } catch (Exception e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error querying owned items: " + e);
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener, String extraData) {
        launch(act, sku, "inapp", requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener, String extraData) {
        launch(act, sku, "subs", requestCode, listener, extraData);
    }

    void launch(Activity act, String sku, String itemType, int requestCode, final OnPurchaseFinishedListener listener, String extraData) {
        logDebug("Buying " + sku + ", " + itemType);
        IabResult failure;
        try {
            // extraData goes to Play as the developer payload.
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
            int response = buy.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                // This state is stored only after Play accepts the request, so a failed start
                // leaves no pending listener. It has to be in place before the intent is sent,
                // because the answer comes back later through handleActivityResult.
                this.requestCode = requestCode;
                purchaseListener = listener;
                purchasingItemType = itemType;
                PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
                // The host Activity gets requestCode back in onActivityResult and must pass it on
                // to handleActivityResult.
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item");
        } catch (Exception e) {
            // Any throw, including a null service or a missing BUY_INTENT, is reported as -1004.
            failure = new IabResult(-1004, "Failed to send intent: " + e);
        }
        final IabResult result = failure;
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(result, null);
            }
        });
    }

    /**
     * Returns false, leaving everything untouched, when the code doesn't match or no purchase is
     * pending, so the host can route the result elsewhere.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before it is called, so a repeated result for the same code
        // returns false.
        purchaseListener = null;
        // A missing RESPONSE_CODE extra defaults to 0, meaning success; a null Intent becomes
        // -1002.
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", 0);
        logDebug("Purchase result: " + resultCode + ", response: " + response);
        IabResult result;
        IabPurchase purchase = null;
        // A cancel needs only one of the two signals: RESULT_CANCELED, or response 1.
        if (resultCode == Activity.RESULT_CANCELED || response == 1) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            try {
                // The purchase is built before verification so the listener still gets it on
                // -1003; a JSON error leaves it null and gives -1002.
                purchase = new IabPurchase(purchasingItemType, json, signature);
                result = verify(json, signature) ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
                        : new IabResult(-1003, "Signature verification failed for sku " + purchase.getSku());
            } catch (Exception e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        } else {
            // RESULT_OK with response 7 reports 7; any result code other than OK or CANCELED
            // reports -1006.
            result = new IabResult(resultCode == Activity.RESULT_OK ? response : -1006, "Problem purchasing item.");
        }
        // Called directly rather than posted, on whatever thread delivered onActivityResult.
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final IabPurchase purchase, final OnConsumeFinishedListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // Only the purchase token is sent; the item type is not checked.
                    int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
                    result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed sku " : "Error consuming sku ")
                            + purchase.getSku());
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming: " + e);
                }
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    void answer(Runnable runnable) {
        handler.post(runnable);
    }

    /** Checks the purchase data against its signature (SHA1withRSA, base64) with the app's public key. */
    boolean verify(String data, String signature) {
        // An empty key, empty data or empty signature fails at once, without trying any crypto.
        if (TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed again on every call.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The bytes must match exactly what Play signed, so the JSON string has to be passed
            // on unchanged.
            sig.update(data.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
