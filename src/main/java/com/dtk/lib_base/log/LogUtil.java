/*
 * Sends every message to Android's log under one tag: log, print, d and debug all end in Log.d,
 * while e and error end in Log.e, so six names give two levels.
 */
package com.dtk.lib_base.log;

import android.util.Log;

/**
 * The app's log: debug lines and error lines under one tag.
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void d(String message) {
        log(message);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        e(message);
    }
}
