/*
 * Holds one purchase upload. When run, it posts the prepared JSON body to the pay endpoint with an
 * UploadOrderCallback that reads response and purchase back from this task. uploadPurchase creates
 * it and runs it on the UI thread.
 */
package com.lanbero.google;

import com.android.billingclient.api.Purchase;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.request.api.PaySendConfigApi;

import org.json.JSONObject;

public class UploadOrderTask implements Runnable {
    public final GoogleActionResponse response;
    public final JSONObject body;
    public final Purchase purchase;

    public UploadOrderTask(GoogleActionResponse response, JSONObject body, Purchase purchase) {
        this.response = response;
        this.body = body;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        // The body is serialized only when the task runs.
        EasyHttp.post(AppSDK.getInstance().getActivityLifecycle())
                .api(new PaySendConfigApi())
                .body(body.toString())
                .request(new UploadOrderCallback(this));
    }

}
