package com.applovin.sdk;

/**
 * Stand-in for the configuration AppLovin hands to its init listener (AppLovin MAX SDK, an ad
 * service not rebuilt here); the app reads none of it.
 */
public class AppLovinSdkConfiguration {
}
