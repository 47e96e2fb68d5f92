package com.applovin.sdk;

/**
 * Stand-in for AppLovin's privacy settings (AppLovin MAX SDK, an ad service not rebuilt here):
 * the stand-in's ads are the same with or without consent, so the flag changes nothing.
 */
public class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean consent) {
    }
}
