/*
 * Stores the product details returned by a Play query into the shared productDetailsMap, then
 * wakes the caller's callback. The callback is always called with a null action, whether the query
 * succeeded, came back empty or failed. Callers therefore learn what was found by reading the map,
 * not from the call itself.
 */
package com.lanbero.google;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.lanbero.gamesdk.common.ActionCallback;

import java.util.HashMap;
import java.util.List;

//商品点位回调
public class ProductDetailsListener implements ProductDetailsResponseListener {
    public final GoogleActionResponse response;
    public final List<String> productIds;
    public final ActionCallback callback;

    public ProductDetailsListener(GoogleActionResponse response, List<String> productIds, ActionCallback callback) {
        this.response = response;
        this.productIds = productIds;
        this.callback = callback;
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, List<ProductDetails> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Recreates the map if it was set to null, but only on an OK result.
            if (response.productDetailsMap == null) {
                response.productDetailsMap = new HashMap<>();
            }
            if (list != null && list.size() > 0) {
                for (ProductDetails productDetails : list) {
                    // put keeps the newest details for each id and never removes other entries, so
                    // details from earlier queries stay available to later lookups.
                    response.productDetailsMap.put(productDetails.getProductId(), productDetails);
                }
            } else {
                response.logPayEvent("requestLocal", null, "请求本地化数据结果=" + response.firstProductId(productIds) + "空数据", "");
            }
        } else {
            response.logPayEvent("requestLocal", null, "请求本地化" + response.firstProductId(productIds) + "失败错误码是" + billingResult.getResponseCode(), "");
        }
        // The callback runs even after an error, so a caller such as handlePurchase continues
        // without new details.
        if (callback != null) {
            callback.onActionCallback(null);
        }
    }
}
