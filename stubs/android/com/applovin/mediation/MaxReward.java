package com.applovin.mediation;

/**
 * Stand-in for the reward a MAX rewarded ad grants (AppLovin MAX SDK, an ad service not rebuilt
 * here); the app reads none of it.
 */
public interface MaxReward {
}
