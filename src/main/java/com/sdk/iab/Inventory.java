/*
 * Holds owned purchases keyed by sku, filled by IabHelper.queryPurchases and read by sku.
 */
package com.sdk.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class Inventory {
    private final Map<String, IabPurchase> purchases = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public IabPurchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public void addPurchase(IabPurchase purchase) {
        // A second purchase with the same sku replaces the first; since subscriptions are queried
        // after in-app items, the subscription wins.
        purchases.put(purchase.getSku(), purchase);
    }
}
