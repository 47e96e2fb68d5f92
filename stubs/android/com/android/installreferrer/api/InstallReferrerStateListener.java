package com.android.installreferrer.api;

/** Stand-in for the Play Install Referrer library's InstallReferrerStateListener. */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
