/*
 * Fetches the ad placement map with a GET request and keeps it in memory for getAdType lookups.
 * Only an answer with errCode 0 and a data map replaces the stored entries; other answers and
 * failures keep the previous ones. Before the first such answer, and for unknown ids, getAdType
 * returns null.
 */
package com.lanbero.gamesdk.common.config;

import com.lanbero.gamesdk.common.ActionCallback;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.request.api.AdConfigApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad placements from the backend: placementId -> ad type (reward_video, ...).
 */
public class AdConfig {

    private static final String TAG = "AdConfig";

    /**
     * The concurrent map lets getAdType read from any thread while an answer is being stored.
     */
    private final Map<String, String> adTypes = new ConcurrentHashMap<>();

    /** Fetches the placements stored under key; the callback, when given, gets null once done. */
    public void requestAdConfig(String key, ActionCallback callback) {
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
                .api(new AdConfigApi(key))
                .request(new OnHttpListener<HttpData<Map<String, String>>>() {
                    @Override
                    public void onSucceed(HttpData<Map<String, String>> result) {
                        if (result != null && result.getMeta() != null && result.getMeta().getErrCode() == 0
                                && result.getData() != null) {
                            // Cleared first so placements the backend no longer lists do not
                            // linger.
                            adTypes.clear();
                            adTypes.putAll(result.getData());
                        }
                        Log.d(TAG, "ad config: " + adTypes);
                        if (callback != null) {
                            // The callback gets null on both paths, so it only marks completion;
                            // results are read through getAdType.
                            callback.onActionCallback(null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.d(TAG, "ad config failed: " + e.getMessage());
                        if (callback != null) {
                            callback.onActionCallback(null);
                        }
                    }
                });
    }

    public String getAdType(String placementId) {
        return adTypes.get(placementId);
    }
}
