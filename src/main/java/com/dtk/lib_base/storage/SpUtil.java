/*
 * Reads int settings from the app's "sp" preferences; each getInstance call builds a new wrapper
 * on the application context.
 */
package com.dtk.lib_base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain settings, kept in the "sp" preferences.
 */
public class SpUtil {

    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context) {
        return new SpUtil(context);
    }

    /**
     * A key with nothing stored gives defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
