package com.applovin.mediation;

/**
 * Stand-in for a loaded MAX ad (AppLovin MAX SDK, an ad service not rebuilt here); the app reads
 * none of it.
 */
public interface MaxAd {
}
