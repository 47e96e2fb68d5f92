/*
 * Receives the result of consuming a purchase and logs it. When the first attempt fails
 * (reportToAppsFlyer true), it logs the failure and asks GoogleActionResponse to consume once more
 * with the flag off. Because the flag is off on that retry, a second failure ends the chain.
 */
package com.lanbero.google;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public class ConsumeListener implements ConsumeResponseListener {
    public final GoogleActionResponse response;
    public final Purchase purchase;
    public final boolean reportToAppsFlyer;

    public ConsumeListener(GoogleActionResponse response, Purchase purchase, boolean reportToAppsFlyer) {
        this.response = response;
        this.purchase = purchase;
        this.reportToAppsFlyer = reportToAppsFlyer;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            response.logPayEvent("paysuccess", null, "消耗成功", purchase.getOrderId());
        } else {
            // A failure during the retry (flag false) is neither logged nor retried again, and the
            // purchase stays unconsumed until queryOwnedPurchases finds it.
            if (reportToAppsFlyer) {
                response.logPayEvent("paysuccess", null, "消耗失败", "");
                response.consumePurchase(purchase, false);
            }
        }
    }
}
