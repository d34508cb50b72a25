/*
 * Handles in-app purchases through two channels. An IabHelper, set up in the constructor, drives
 * inventory queries, purchase flows and consumption. A BillingClient is connected only after that
 * setup succeeds; it acknowledges purchases delivered to its update listener and reports one named
 * subscription. A purchase starts in makePayment, which refuses while setup is unfinished or
 * another payment is running, records the product and whether it is consumable, and queries
 * inventory. queryListener then consumes, reports ownership or launches a flow, and the flow's
 * result returns through onActivityResult into purchaseListener. onError, onPurchaseSuccess and
 * onPurchaseCancelled clear paying before calling the listener, and each success logs a Facebook
 * add-to-cart event.
 */
package com.sdk.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.facebook.appevents.AppEventsLogger;
import com.sdk.iab.IabHelper;
import com.sdk.iab.IabPurchase;
import com.sdk.iab.IabResult;
import com.sdk.iab.Inventory;

import java.util.List;

public class BillingManager {
    /**
     * onSetupReady comes from the BillingClient connection and onSubscribed from its update
     * listener; the remaining callbacks come from the IabHelper purchase path.
     */
    public interface BillingListener{
        void onSetupReady();
        void onError(String error);
        void onPurchased(String sku,String orderId);
        void onSubscribed(String sku,String token,String orderId);
        void onAlreadyOwned();
        void onCancel();
    }
    /**
     * Set only after IabHelper setup succeeds; isReady refuses every payment until then.
     */
    boolean setupOk = false;
    /**
     * Blocks overlapping payments: makePayment sets it, and the terminal paths, including the
     * already-owned branch, clear it.
     */
    boolean paying = false;
    /**
     * Read by queryListener and purchaseListener to choose between consuming an in-app item and
     * reporting it directly.
     */
    boolean consumable = true;
    /**
     * The product of the payment in progress. It doubles as the developer payload passed to the
     * purchase flows, which verifyPurchase later checks.
     */
    String productId = "";
    Activity activity = null;
    static AppEventsLogger facebookLogger = null;
    /**
     * Static and set only by makePayment's table. A product not listed there leaves the previous
     * value in place; it starts at 0.
     */
    static double price = 0;

    private BillingClient billingClient = null;

    BillingListener listener = null;

    /**
     * Setup is asynchronous. On failure an alert dialog is shown but the listener is not called,
     * and setupOk stays false, so every later makePayment reports "Setup is not correct".
     */
    public BillingManager(Activity ac, String key, BillingListener listener1){
        activity = ac;
        listener = listener1;
        facebookLogger = AppEventsLogger.newLogger(ac);
        Log.d("=========GPay", "Creating IAB helper.");
        iabHelper = new IabHelper(ac, key);
        iabHelper.enableDebugLogging(true);
        Log.d("=========GPay", "Starting setup.");
        iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                Log.d("=========GPay", "Setup finished.");
                if (!result.isSuccess()) {
                    showError("Problem setting up in-app billing: " + result);
                    return;
                }
                if (iabHelper == null) return;
                setupOk = true;
                // The BillingClient is connected only once helper setup has succeeded, so
                // onSetupReady never fires when that setup fails.
                connectBilling(activity);
                Log.d("=========GPay", "Setup successful. Querying inventory.");
            }
        });
    }

    /**
     * Builds the client with a purchase-update listener, then starts the connection; the listener
     * gets onSetupReady only on a 0 result.
     */
    private void connectBilling(Activity ac) {
        billingClient = BillingClient.newBuilder(ac)
                .a()
                .setListener(new PurchasesUpdatedListener(){
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        Log.e("=========GPay","purchases:" + list);
                        String  token = "";
                        String orderId = "";

                        for (int i = 0; i < list.size(); i++) {
                            Purchase purchase = list.get(i);
                            // acknowledge purchases in state 1 that are not acknowledged yet
                            if (purchase.d() == 1 && !purchase.e()) {
                                AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams.c()
                                        .a(purchase.a())
                                        .a();
                                // The acknowledgement result is only logged; the loop does not
                                // wait for it before moving to the next purchase.
                                billingClient.acknowledgePurchase(ackPurchase, new AcknowledgePurchaseResponseListener() {

                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        Log.e("=========GPay","billingResult:" + billingResult);

                                    }
                                });
                            }

                            // token and orderId are overwritten on each match, so when the list
                            // holds two matching purchases the second one's values are reported.
                            // onSubscribed fires at most once per update, and only when both
                            // values are non-empty.
                            if(purchase.b().equals("iap_subscribe_supervip")){
                                token = purchase.a();
                                orderId = purchase.c();
                            }
                        }
                        if(!token.equals("") && !orderId.equals("")){
                            listener.onSubscribed("iap_subscribe_supervip",token,orderId);
                        }
                    }
                })
                .b();
        billingClient.startConnection(new BillingClientStateListener(){
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                /*
                    The BillingClient is ready. You can query purchases here.
                    This doesn't mean that your app is set up correctly in the console -- it just
                    means that you have a connection to the Billing service.
                 */
                if(billingResult.a() ==0){
                    Log.e("=========GPay", "The BillingClient is ready. You can query purchases here");
                    // Any other result value leaves the listener without a setup signal.
                    listener.onSetupReady();
                }
            }
            @Override
            public void a() {
                Log.e("=========GPay","Google Play by calling the startConnection() method.");
            }
        });
    }
    // no progress indicator is shown
    void setProgress(boolean enabled) {
    }

    IabHelper iabHelper;

    /**
     * The host activity must forward its results here so the helper can complete a flow started
     * with request code 10001. Exceptions raised here are discarded without telling the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try{
            Log.d("=========GPay", "onActivityResult(" + requestCode + "," + resultCode + "," + data);


            if (iabHelper == null) {
                onError("unkonw");
                return;
            }

            // Pass on the activity result to the helper for handling
            if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
            } else {
                Log.d("=========GPay", "onActivityResult handled by IABUtil.");
            }
        }catch (Exception e){

        }
    }

    /**
     * Clearing paying first lets the next makePayment pass isReady.
     */
    public void onError(String msg) {
        paying = false;
        listener.onError(msg);
    }

    /**
     * The price parameter hides the static field of the same name. The currency is fixed at USD
     * whatever the product.
     */
    public void logAddToCart(String item_name,double price){
        Log.i("============上传事件：",item_name+" == "+price);
        Bundle params = new Bundle();
        params.putString("fb_content", "product");
        params.putString("fb_content_id", item_name);
        params.putString("fb_content_type", "product");
        params.putString("fb_currency", "USD");
        facebookLogger.logEvent("fb_mobile_add_to_cart",price, params);
    }

    /**
     * Callers in this class pass the purchase token as the first argument, so onPurchased receives
     * the token in its sku slot. The logged event uses productId and the static price instead.
     */
    public void onPurchaseSuccess(String sku,String orderId){
        paying = false;
        listener.onPurchased(sku,orderId);
        logAddToCart(productId,price);
    }

    public void makePayment(String sku,boolean isConsumable) {
        if(! isReady()) {
            onError("Setup is not correct");
            showError("Setup is not correct");
            return;
        }
        Log.d("=========GPay", "makePayment:"+sku+" == "+isConsumable);
        paying = true;
        consumable =isConsumable;
        productId = sku;
        // State is recorded before the query so that queryListener and purchaseListener read this
        // payment's product and consumable flag.
        iabHelper.queryInventoryAsync(queryListener);

        // A fixed price table for the analytics event. For example, card.skunk.gems.a03 sets 4.99,
        // which logAddToCart later reports for that purchase.
        if("card.skunk.gems.a01".equals(sku) || "card.skunk.gems.a02".equals(sku)){
            price = 0.99;
        }else if("card.skunk.gems.a03".equals(sku)){
            price = 4.99;
        }else if("card.skunk.gems.a04".equals(sku)){
            price = 9.99;
        }else if("card.skunk.gems.a05".equals(sku)){
            price = 19.99;
        }else if("card.skunk.gems.a06".equals(sku)){
            price = 39.99;
        }else if("card.skunk.gems.a07".equals(sku)){
            price = 99.99;
        }
    }

    /**
     * setupOk is checked before paying, so an unfinished setup is what gets logged even if a
     * payment is also running.
     */
    boolean isReady() {
        String  msg =null;
        if(!setupOk)	msg = "!mIsSetupOK";
        else if(paying)		msg = "mIsPaying";
        if(msg != null)
            Log.d("=========GPay", msg);
        return msg == null;
    }
    boolean verifyPurchase(IabPurchase purchase) {
        // The flows are launched with productId as the payload, so this holds when the payload
        // ends with the current product id. If productId has changed since launch, the check fails
        // and the purchase is reported as an error.
        return purchase.getDeveloperPayload().endsWith(productId);
    }
    /**
     * Checks run in order: cancellation, failure, a missing helper, payload verification, then
     * item type. Each early exit reports through onPurchaseCancelled or onError.
     */
    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, IabPurchase purchase) {
            Log.d("=========GPay", "Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isCancelled()) {
                setProgress(false);
                onPurchaseCancelled();
                return;
            } else if (result.isFailure()) {
                String  msg = "Error purchasing: " + result;
                setProgress(false);
                onError(msg);
                return;
            }
            // Verify purchase
            if(iabHelper == null) {
                String  msg = "Error purchasing: " + result;
                setProgress(false);
                onError(msg);
                return;
            }
            if (verifyPurchase(purchase)) {
                Log.d("=========GPay", "Purchase successful.");
                // A consumable in-app item goes to consumption, and success is reported only from
                // consumeListener. A non-consumable in-app item or a subscription succeeds at
                // once. Any other item type calls no listener and leaves paying set.
                if(purchase.getItemType().equals("inapp")) {
                    Log.d("=========GPay", "Purchase is inapp. Starting gas consumption.");
                    if (consumable)  iabHelper.consumeAsync(purchase, consumeListener);
                    else onPurchaseSuccess(purchase.getToken(), purchase.getOrderId());
                } else if(purchase.getItemType().equals("subs")) {
                    // This is a subscription We handle it as a success.
                    setProgress(false);
                    onPurchaseSuccess(purchase.getToken(), purchase.getOrderId());
                }
            } else {
                setProgress(false);
                onError("Error purchasing. Authenticity verification failed.");
            }
        }
    };
    /**
     * Reached both after a fresh purchase and when queryListener finds the product already owned,
     * so an owned consumable is delivered to the listener as a new purchase.
     */
    IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(IabPurchase purchase, IabResult result) {
            Log.d("=========GPay", "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // The failure check comes first; success is reported only when the result also reports
            // success.
            if(iabHelper == null || result.isFailure()) {
                String  msg = "Error while consuming: " + result;
                setProgress(false);
                onError(msg);
                return;
            }
            if (result.isSuccess()){
                onPurchaseSuccess(purchase.getToken(),purchase.getOrderId());
                Log.d("=========GPay", "Consumption successful. Provisioning.");
            }
            setProgress(false);
            Log.d("=========GPay", "End consumption flow.");
        }
    };
    /**
     * Besides logging, this opens a dialog on the stored activity, so it needs a live activity.
     */
    void showError(String msg) {
        Log.e("=========GPay", "****  Error: " + msg);
        showAlert(msg);
    }
    void showAlert(String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setMessage(msg);
        bld.setNeutralButton("OK", null);
        Log.d("=========GPay", "Showing alert dialog: " + msg);
        bld.create().show();
    }
    /**
     * Chooses the next step from the consumable flag and ownership. A consumable is consumed if
     * owned and purchased if not. A non-consumable that is owned ends with onAlreadyOwned; if not
     * owned, it goes to the subscription flow only for iap_subscribe_supervip and to the in-app
     * flow otherwise.
     */
    IabHelper.QueryInventoryFinishedListener queryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("=========GPay", "Query inventory finished"+".onQueryInventoryFinished:"+result.isFailure());

            if (result.isFailure()) {
                String  msg = "Failed to query inventory: " + result;
                setProgress(false);
                onError(msg);
                return;
            }

            Log.d("=========GPay", "Query inventory was successful.");
            boolean isOwned = inventory.hasPurchase(productId);
            if(consumable) {
                if (isOwned) {
                    Log.d("=========GPay", "We have inventory. Consuming it.");
                    iabHelper.consumeAsync(inventory.getPurchase(productId), consumeListener);
                }
                else {
                    // Request code 10001 is what the helper matches when onActivityResult forwards
                    // the result; productId is the payload that verifyPurchase checks.
                    iabHelper.launchPurchaseFlow(activity, productId, 10001, purchaseListener, productId);
                }
            }
            else  {
                if(isOwned) {
                    paying =false;
                    listener.onAlreadyOwned();
                } else {
                    if(productId.equals("iap_subscribe_supervip"))
                        iabHelper.launchSubscriptionPurchaseFlow(activity, productId, 10001, purchaseListener, productId);
                    else
                    {
                        Log.d("=========GPay", "Purchase is inapp. Starting gas consumption.");
                        iabHelper.launchPurchaseFlow(activity, productId, 10001, purchaseListener, productId);
                    }
                }
            }
            // setProgress has an empty body, so these calls change no state.
            setProgress(false);
        }
    };
    /**
     * Clears paying so a cancelled flow does not block the next makePayment.
     */
    public void onPurchaseCancelled() {
        paying =false;
        listener.onCancel();
    }
}
