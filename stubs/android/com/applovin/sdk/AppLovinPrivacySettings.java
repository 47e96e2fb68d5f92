package com.applovin.sdk;

/**
 * Stand-in for AppLovin's privacy settings (AppLovin MAX SDK, an ad service not rebuilt here):
 * keeps the consent flag the app sets.
 */
public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }
}
