/*
 * Read-only holder for the pay details PayOrderData carries under googlePayInfo: goods id, goods
 * type and an attach string.
 */
package com.lanbero.gamesdk.common.beans;

public class GooglePayInfo {

    private String goodsID;

    private String goodsType;

    private String attach;

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getAttach() {
        return attach;
    }
}
