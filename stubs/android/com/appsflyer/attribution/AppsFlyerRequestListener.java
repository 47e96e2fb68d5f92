package com.appsflyer.attribution;

import androidx.annotation.NonNull;

/**
 * Stand-in for the AppsFlyer SDK's request listener (an attribution service, not rebuilt here).
 */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, @NonNull String error);
}
