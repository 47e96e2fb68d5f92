package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Stand-in for the Play Install Referrer library's InstallReferrerClient, which asks the Play Store how
 * the app was installed. Here the install is an organic one from the store, whose referrer Play gives as
 * "utm_source=google-play&utm_medium=organic". Callbacks run on the main thread.
 */
public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
    }

    private static final String REFERRER = "utm_source=google-play&utm_medium=organic";
    private boolean connected = false;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        return new ReferrerDetails(REFERRER);
    }

    public void endConnection() {
        connected = false;
    }
}
