package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK (AppLovin MAX, an ad service not rebuilt here): one instance per
 * application; initialize keeps the SDK key and reports the SDK initialised at once.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private String sdkKey;
    private boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppLovinSdk(context.getApplicationContext());
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        sdkKey = configuration.sdkKey;
        initialized = true;
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getSdkKey() {
        return sdkKey;
    }
}
