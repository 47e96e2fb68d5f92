package com.applovin.mediation;

import android.app.Activity;

/**
 * Stand-in for a MAX rewarded ad (AppLovin MAX SDK, an ad service not rebuilt here): loadAd
 * loads at once; showAd plays at once to the end: displayed, rewarded, hidden. A shown ad is
 * used up until the next load.
 */
public class MaxRewardedAd {
    private final MaxAd ad = new MaxAd() { };
    private MaxRewardedAdListener listener;
    private boolean ready;

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward() { });
        listener.onAdHidden(ad);
    }
}
