package com.dtk.lib_base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local key-value settings (e.g. the picture of the back-to-top button the server
 * configures), kept in SharedPreferences.
 */
public class LocalStorage {

    private final SharedPreferences preferences;

    private LocalStorage(Context context) {
        // The application context is used so the storage holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        // A new wrapper on each call; all of them read the same "local_storage" preferences.
        return new LocalStorage(context);
    }

    /** The value under key; "" when none is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
