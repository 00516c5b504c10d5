package com.dtk.lib_base.config;

import android.content.Context;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The app's style switch from res/values/app_config_video.xml.
 */
public class AppConfigUtil {

    /** true when the app is built in its alternate style (which has its own picture placeholder). */
    public static boolean isAlternateStyle(Context context) {
        // Read from resources on every call; nothing is cached here.
        return context.getResources().getBoolean(R.bool.app_alternate_style);
    }
}
