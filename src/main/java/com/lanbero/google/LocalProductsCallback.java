/*
 * Handles the server's product list for the network currency path. Its keys become the ids queried
 * from Play, and the id-to-alias map is passed to CachedProductsCallback, which fills in prices
 * and replies. A non-zero server code or a transport failure replies the action unchanged, which
 * means with the USD currency and success meta preset by fetchPayCurrency.
 */
package com.lanbero.google;

import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//本地化请求回调
public class LocalProductsCallback implements OnHttpListener<HttpData<Map<String, String[]>>> {
    public final GoogleActionResponse response;
    public final Action action;

    public LocalProductsCallback(GoogleActionResponse response, Action action) {
        this.response = response;
        this.action = action;
    }

    @Override
    public void onSucceed(HttpData<Map<String, String[]>> mapHttpData) {
        if (mapHttpData.getMeta().getErrCode() == 0) {
            Map<String, String[]> productItems = mapHttpData.getData();
            List<String> productIds = new ArrayList<>();
            // Only the keys are queried. The alias arrays are used once the details arrive.
            for (Map.Entry<String, String[]> item : productItems.entrySet()) {
                productIds.add(item.getKey());
            }
            response.logPayEvent("requestLocal", null, "local_Net platform_size " + productIds.size(), "");
            response.queryProductDetails(productIds, new CachedProductsCallback(this, productIds, productItems));
        } else {
            response.replyAction(action);
        }
    }

    @Override
    public void onFail(Exception e) {
        response.replyAction(action);
    }
}
