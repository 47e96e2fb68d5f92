/*
 * Fills in localized prices for the network currency path. It runs after the Play product-details
 * query has filled the shared productDetailsMap. For each product it copies the formatted price
 * into the pending action's extra under every alias the server listed for that product, adds a
 * currency code, caches the extra as JSON and replies. It reads the map and the action held by the
 * LocalProductsCallback that created it, so it is only useful as the callback of
 * queryProductDetails.
 */
package com.lanbero.google;

import com.android.billingclient.api.ProductDetails;
import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.Utils;

import java.util.List;
import java.util.Map;

//缓存商品回调
public class CachedProductsCallback implements ActionCallback {
    public final LocalProductsCallback localCallback;
    public final List<String> productIds;
    /**
     * Server-supplied map from product id to the alias keys that the product's price is written
     * under in the reply.
     */
    public final Map<String, String[]> productAliases;

    public CachedProductsCallback(LocalProductsCallback localCallback, List<String> productIds, Map<String, String[]> productAliases) {
        this.localCallback = localCallback;
        this.productIds = productIds;
        this.productAliases = productAliases;
    }

    @Override
    public void onActionCallback(Action action) {
        // Default currency for the reply. When details exist, each pass overwrites it, so the
        // reply carries the currency of the last entry iterated.
        String mainCurrency = "USD";
        if (localCallback.response.productDetailsMap.size() > 0) {
            for (Map.Entry<String, ProductDetails> entry : localCallback.response.productDetailsMap.entrySet()) {
                String priceText = entry.getValue().getOneTimePurchaseOfferDetails().getFormattedPrice();
                mainCurrency = entry.getValue().getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                String productId = entry.getKey();
                // Every pass of this loop writes the same aliases with the same price text. For
                // example, two ids whose aliases are {"a","b"} write a and b twice, with the same
                // result as one pass.
                for (int i = 0; i < productIds.size(); i++) {
                    String[] aliases = productAliases.get(productId);
                    for (int j = 0; j < aliases.length; j++) {
                        String alias = aliases[j];
                        localCallback.action.extra.put(alias, priceText);
                    }
                }
            }
            localCallback.action.extra.put("currency", mainCurrency);
            // The cache is written only when at least one detail exists. fetchPayCurrency accepts
            // the cache only if it has more than one entry, so the currency key alone does not
            // count as a hit.
            Utils.putStorePreString("localProductMessage", Utils.mapToJson(localCallback.action.extra));
        }
        // Replies on both branches. An empty result still answers with the USD currency and the
        // success meta that fetchPayCurrency preset.
        localCallback.response.replyAction(localCallback.action);
    }
}
