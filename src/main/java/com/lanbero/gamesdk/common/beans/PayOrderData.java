/*
 * Read-only holder of an order id and one slot per pay channel; slots missing from the answer are
 * null, and aliPayInfo is a single string rather than an object.
 */
package com.lanbero.gamesdk.common.beans;

/**
 * Answer of the create-order request; platType picks which pay info is set.
 */
public class PayOrderData {

    private String orderId;

    private String platType;

    private WxPayInfo wxPayInfo;

    private GooglePayInfo googlePayInfo;

    private OneStorePayInfo oneStorePayInfo;

    private String aliPayInfo;

    private PaypalPayInfo paypalPayInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getPlatType() {
        return platType;
    }

    public WxPayInfo getWxPayInfo() {
        return wxPayInfo;
    }

    public GooglePayInfo getGooglePayInfo() {
        return googlePayInfo;
    }

    public OneStorePayInfo getOneStorePayInfo() {
        return oneStorePayInfo;
    }

    public String getAliPayInfo() {
        return aliPayInfo;
    }

    public PaypalPayInfo getPaypalPayInfo() {
        return paypalPayInfo;
    }

    /**
     * Carries only paypalOrderId, an id separate from the outer orderId.
     */
    public static class PaypalPayInfo {

        private String paypalOrderId;

        public String getPaypalOrderId() {
            return paypalOrderId;
        }
    }
}
