package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the UMP entry point (Google User Messaging Platform, a consent service not rebuilt
 * here): the consent form shows only while consent is required, and the user consents at once
 * (declines, after a test's declineNext()); the choice is kept as the IAB TCF purpose consents in
 * the default preferences, as the form does. The privacy options form is closed at once with the
 * choices left as they are.
 */
public class UserMessagingPlatform {

    private static boolean declineNext;

    /** The user declines in the next consent form. */
    public static void declineNext() {
        declineNext = true;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("IABTCF_PurposeConsents", declineNext ? "0000000000" : "1111111111").apply();
            declineNext = false;
        }
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
