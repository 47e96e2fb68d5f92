package com.appsflyer;

/**
 * Stand-in for the AppsFlyer SDK's consent data (an attribution service, not rebuilt here): holds
 * the user's GDPR consent as it is given.
 */
public class AppsFlyerConsent {
    public final boolean hasConsentForDataUsage;
    public final boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean dataUsage, boolean adsPersonalization) {
        hasConsentForDataUsage = dataUsage;
        hasConsentForAdsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }
}
