package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (app events go to an outside analytics service,
 * not rebuilt here): each event is written to the log and kept in memory, its name under
 * "_eventName" beside its parameters.
 */
public class AppEventsLogger {
    public static final List<Bundle> loggedEvents = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Bundle event = new Bundle(parameters);
        event.putString("_eventName", eventName);
        loggedEvents.add(event);
        Log.d("AppEventsLogger", "logEvent " + eventName + " " + parameters);
    }
}
