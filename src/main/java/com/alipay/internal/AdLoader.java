/*
 * Each instance is bound to one placementId, read from the creating action's extra, and to the MAX
 * rewarded ad for that id, which reports back to this object as its listener. load starts a
 * request. show plays the ad only when it is ready, otherwise it reports a play failure. Most
 * listener callbacks both send a callback to the game and record a report event under the same
 * placementId.
 */
package com.alipay.internal;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAd;
import com.applovin.mediation.MaxRewardedAdListener;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.utils.SafeMap;

/**
 * 激励视频广告：按 placementId 加载和展示 AppLovin MAX 广告，回调以创建它的 action 名发给游戏
 */
public class AdLoader implements AdUnit, MaxRewardedAdListener {
    public static final String TAG = "AdLoader";

    private final String actionName;
    private final String placementId;
    private final MaxRewardedAd rewardedAd;

    public AdLoader(Action action) {
        actionName = action.action;
        placementId = SafeMap.transformTo(action.extra, "placementId", null);
        rewardedAd = MaxRewardedAd.getInstance(placementId, AppSDK.getInstance().getActContext());
        // The listener is registered before any load, since load results arrive only through these
        // callbacks.
        rewardedAd.setListener(this);
    }

    @Override
    public void load() {
        Log.d(TAG, "加载广告:" + placementId);
        rewardedAd.loadAd();
    }

    @Override
    public void show() {
        // An ad that has not finished loading is not queued for later. The game gets a play-failed
        // callback at once and must call load again or wait for onAdLoaded.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            AdReportUtils.sendCallback(actionName, "onRewardedVideoAdPlayFailed", "广告未加载完成", placementId);
            AdReportUtils.reportEvent("show_fail", "广告未加载完成");
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdReportUtils.sendCallback(actionName, "onRewardedVideoAdLoaded", "", placementId);
        AdReportUtils.reportEvent("success", placementId);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdReportUtils.sendCallback(actionName, "onRewardedVideoAdPlayStart", "", placementId);
        AdReportUtils.reportEvent("show", placementId);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        AdReportUtils.sendCallback(actionName, "onReward", "", placementId);
        AdReportUtils.reportEvent("reward", placementId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Unlike the other callbacks, closing sends no report event.
        AdReportUtils.sendCallback(actionName, "onRewardedVideoAdClosed", "", placementId);
        // 关闭后预加载下一条，供下次展示
        rewardedAd.loadAd();
    }
}
