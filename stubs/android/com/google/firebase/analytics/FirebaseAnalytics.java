package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics. Nothing is sent to Google: each logged event is kept in events
 * (its name under "name", then its parameters) and written to the log.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<Bundle> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("name", name);
        if (params != null) event.putAll(params);
        events.add(event);
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
