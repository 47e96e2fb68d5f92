package com.google.android.ump;

import androidx.annotation.Nullable;

/**
 * Stand-in for the UMP consent form (Google User Messaging Platform, a consent service not
 * rebuilt here): its dismissal listener.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
