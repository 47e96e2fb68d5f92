/*
 * Read-only holder for the pay details PayOrderData carries under oneStorePayInfo: product id,
 * product name, user id and a developLoader string.
 */
package com.lanbero.gamesdk.common.beans;

public class OneStorePayInfo {

    private String productId;

    private String developLoader;

    private String productName;

    private String userId;

    public String getProductId() {
        return productId;
    }

    public String getDevelopLoader() {
        return developLoader;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserId() {
        return userId;
    }
}
