/*
 * Keeps the pay channels that reported support, as an ordered list without duplicates, and
 * requests the backend pay config, which is only logged. The list methods are synchronized on this
 * object, so updates from several threads do not interleave.
 */
package com.lanbero.gamesdk.common.config;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.request.api.PayConfigApi;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pay channels that answered their native support request, and the backend pay config.
 */
public class PayConfig {

    private static final String TAG = "PayConfig";

    private final ArrayList<String> payList = new ArrayList<>();

    public synchronized void addSupport(String channel, boolean supported) {
        // Removing first keeps each channel at most once and moves a re-supported one to the end:
        // from [a, b], addSupport(a, true) gives [b, a] and addSupport(a, false) gives [b].
        payList.remove(channel);
        if (supported) {
            payList.add(channel);
        }
    }

    public synchronized ArrayList<String> getPayList() {
        // Returns a copy, so callers can iterate it without the lock.
        return new ArrayList<>(payList);
    }

    public void requestPayConfig() {
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
                .api(new PayConfigApi())
                .request(new OnHttpListener<HttpData<Map<String, Object>>>() {
                    @Override
                    public void onSucceed(HttpData<Map<String, Object>> result) {
                        Log.d(TAG, "pay config: " + (result == null ? null : result.getData()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.d(TAG, "pay config failed: " + e.getMessage());
                    }
                });
    }
}
