package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Stand-in for the UMP consent information (Google User Messaging Platform, a consent service
 * not rebuilt here): the user counts as one whose consent is required; the status is kept in the
 * app's preferences, so consent once obtained stays obtained.
 */
public class ConsentInformation {

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError formError);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (getConsentStatus() != ConsentStatus.OBTAINED) {
            setConsentStatus(ConsentStatus.REQUIRED);
        }
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return prefs.getInt("status", ConsentStatus.UNKNOWN);
    }

    public void reset() {
        prefs.edit().clear().apply();
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }
}
