/*
 * Fetches the game's share entries with a GET request, keeps the list in memory and filters it by
 * share type on demand. A failed answer or one without data keeps the previous list, which starts
 * empty.
 */
package com.lanbero.gamesdk.common.config;

import android.text.TextUtils;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.beans.HttpData;
import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.network.EasyHttp;
import com.lanbero.gamesdk.common.network.listener.OnHttpListener;
import com.lanbero.gamesdk.common.request.api.ShareInfoApi;

import java.util.ArrayList;
import java.util.Map;

/**
 * The game's share texts from the backend, fetched at game-init.
 */
public class ShareConfig {

    private static final String TAG = "ShareConfig";

    private ArrayList<Map<String, Object>> shareData = new ArrayList<>();

    /** Fetches the share entries; done (may be null) runs once the answer is stored. */
    public void requestShareData(Runnable done) {
        EasyHttp.get(AppSDK.getInstance().getActivityLifecycle())
                .api(new ShareInfoApi())
                .request(new OnHttpListener<HttpData<ArrayList<Map<String, Object>>>>() {
                    @Override
                    public void onSucceed(HttpData<ArrayList<Map<String, Object>>> result) {
                        if (result != null && result.getData() != null) {
                            // The answer list itself becomes the store, replacing the old one
                            // rather than merging with it.
                            shareData = result.getData();
                        }
                        Log.d(TAG, "share config: " + shareData.size());
                        // done runs on both paths, so a caller waiting on it proceeds whether or
                        // not share data arrived.
                        if (done != null) done.run();
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.d(TAG, "share config failed: " + e.getMessage());
                        if (done != null) done.run();
                    }
                });
    }

    /** The entries for this share type (shareTitle, shareLinkUrl); empty when none. */
    public ArrayList<Map<String, Object>> getShareInfo(String shareTypeNameEn) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : shareData) {
            // TextUtils.equals counts two nulls as equal, so a null type matches entries lacking
            // shareTypeNameEn; a non-string value there throws ClassCastException.
            if (TextUtils.equals(shareTypeNameEn, (String) entry.get("shareTypeNameEn"))) {
                list.add(entry);
            }
        }
        // A new list each call, empty when nothing matches; the entries are the stored maps
        // themselves, not copies.
        return list;
    }
}
