package com.applovin.mediation;

/**
 * Stand-in for the MAX rewarded ad listener (AppLovin MAX SDK, an ad service not rebuilt here):
 * the callbacks the app listens to.
 */
public interface MaxRewardedAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onAdHidden(MaxAd ad);
}
