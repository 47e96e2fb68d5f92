package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin's privacy settings (AppLovin MAX SDK, an ad service not rebuilt here):
 * the consent flag is kept; the stand-in's ads are the same with or without it.
 */
public class AppLovinPrivacySettings {

    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
