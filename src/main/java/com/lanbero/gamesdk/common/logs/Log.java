/*
 * Static facade that hands each call to every registered adapter in registration order.
 */
package com.lanbero.gamesdk.common.logs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log facade: silent until an adapter is added (AppSDK adds one only in debug).
 */
public class Log {

    /**
     * Copy-on-write, so an adapter can be added while another thread is logging, without locking.
     */
    private static final List<AndroidLogAdapter> adapters = new CopyOnWriteArrayList<>();

    /**
     * The same adapter added twice prints every line twice.
     */
    public static void addLogAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    private static void log(int priority, String tag, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            adapter.log(priority, tag, message);
        }
    }

    public static void d(String tag, String message) {
        log(android.util.Log.DEBUG, tag, message);
    }

    public static void e(String message) {
        log(android.util.Log.ERROR, null, message);
    }

    public static void e(String tag, String message, Object... args) {
        // Formats only when arguments are given, so a message containing % without args is printed
        // as-is; e("T", "%d items", 3) logs 3 items.
        log(android.util.Log.ERROR, tag, args.length == 0 ? message : String.format(message, args));
    }
}
