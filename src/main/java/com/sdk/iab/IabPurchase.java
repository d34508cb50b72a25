/*
 * Parses Play's purchase JSON once in the constructor and keeps the fields that callers read:
 * order id, sku, payload, token, plus the raw text for toString.
 */
package com.sdk.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as Google Play reports it: its JSON data and the signature of that data.
 */
public class IabPurchase {
    private final String itemType;
    private final String orderId;
    private final String sku;
    private final String developerPayload;
    private final String token;
    private final String originalJson;

    /**
     * A missing key yields an empty string through optString; malformed JSON throws JSONException.
     * The signature argument is not stored.
     */
    public IabPurchase(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        this.token = o.optString("purchaseToken");
        this.originalJson = json;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "IabPurchase(type:" + itemType + "):" + originalJson;
    }
}
