// Stand-in for the Play Billing Library: hears the connection; a() is the disconnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void a();
}
