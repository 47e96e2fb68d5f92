package com.appsflyer;

import android.content.Context;

/**
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): it keeps the key and
 * the listener it is given and reports no attribution.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debug) {
    }

    public void setMinTimeBetweenSessions(int seconds) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void enableTCFDataCollection(boolean enable) {
    }
}
