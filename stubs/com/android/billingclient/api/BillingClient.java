// Stand-in for the Play Billing Library and the Play Store behind it, as a device whose user has
// bought nothing: it knows no purchase until a test hands one to report(Purchase).
package com.android.billingclient.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BillingClient {
    private static BillingClient connected;

    private final PurchasesUpdatedListener listener;
    private final Map<String, Purchase> purchases = new HashMap<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder a() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient b() {
            return new BillingClient(listener);
        }
    }

    /**
     * Setup always succeeds and answers at once, on the caller's thread, unlike Play's
     * asynchronous connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = this;
        stateListener.onBillingSetupFinished(new BillingResult(0));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = purchases.get(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? 0 : 8));
    }

    /** Play reports a purchase to the client that connected last. */
    public static void report(Purchase purchase) {
        connected.purchases.put(purchase.a(), purchase);
        connected.listener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(purchase));
    }
}
