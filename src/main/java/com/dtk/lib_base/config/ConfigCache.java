package com.dtk.lib_base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings from its server configuration (such as the back-to-top picture), kept by key
 * in the "config" preferences; a key never given reads as "".
 */
public class ConfigCache {

    private static ConfigCache instance;

    private final SharedPreferences preferences;

    private ConfigCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigCache getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigCache(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
