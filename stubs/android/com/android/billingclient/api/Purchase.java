package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play Billing's Purchase: one bought product with its order id and token. */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId;
    private final List<String> products = new ArrayList<>();
    private final String purchaseToken;
    private final int purchaseState;

    /**
     * Built directly from fields; the library's Purchase is built from Play's purchase JSON and
     * signature.
     */
    Purchase(String orderId, String productId, String purchaseToken, int purchaseState) {
        this.orderId = orderId;
        this.products.add(productId);
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
