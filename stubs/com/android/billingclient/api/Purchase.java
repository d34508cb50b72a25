// Stand-in for the Play Billing Library: a purchase; a() token, b() sku, c() order id, d() state
// (1 purchased), e() acknowledged.
package com.android.billingclient.api;

public class Purchase {
    private final String token;
    private final String sku;
    private final String orderId;
    private final int state;
    boolean acknowledged;

    /**
     * Play builds it from JSON and signature.
     */
    public Purchase(String token, String sku, String orderId, int state, boolean acknowledged) {
        this.token = token;
        this.sku = sku;
        this.orderId = orderId;
        this.state = state;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return token;
    }

    public String b() {
        return sku;
    }

    public String c() {
        return orderId;
    }

    public int d() {
        return state;
    }

    public boolean e() {
        return acknowledged;
    }
}
