package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here): it keeps the key, the
 * listener and the consent it is given; start reports an organic install to the conversion listener
 * (nothing attributes it here); logEvent keeps each event and answers its request listener, with an
 * error while the SDK has no dev key or is not started.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    public boolean started;
    private boolean launched;
    public AppsFlyerConsent consent;
    /** Every event logged while started: name and values. */
    public final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();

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

    public void setConsentData(AppsFlyerConsent consent) {
        this.consent = consent;
    }

    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            return;
        }
        started = true;
        if (conversionListener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", !launched);
            launched = true;
            conversionListener.onConversionDataSuccess(data);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (!started) {
            if (listener != null) {
                listener.onError(41, "No dev key or SDK not started");
            }
            return;
        }
        events.add(new AbstractMap.SimpleEntry<>(eventName, eventValues));
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
