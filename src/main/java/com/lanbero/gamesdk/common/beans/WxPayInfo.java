/*
 * Read-only holder for the pay parameters PayOrderData carries under wxPayInfo; every value, the
 * timestamp included, is a string.
 */
package com.lanbero.gamesdk.common.beans;

public class WxPayInfo {

    /**
     * Under Gson's default naming the JSON keys are the field names, so app_id and nonce_str keep
     * their snake_case spelling.
     */
    private String app_id;

    private String partnerId;

    private String prepayId;

    private String nonce_str;

    private String timestamp;

    private String packageName;

    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSign() {
        return sign;
    }
}
