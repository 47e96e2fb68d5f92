/*
 * Writes each line to logcat; a null tag becomes SDK and a null message becomes the text null.
 */
package com.lanbero.gamesdk.common.logs;

/**
 * Prints log lines to logcat.
 */
public class AndroidLogAdapter {

    public void log(int priority, String tag, String message) {
        android.util.Log.println(priority, tag == null ? "SDK" : tag, message == null ? "null" : message);
    }
}
