package com.dtk.lib_base.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Login state of the app's user, kept in the "login" preferences, and the app's own settings
 * (label, version, channel and the switches in res/values/app_config.xml).
 */
public class LoginUtil {

    public static final String PREFS_LOGIN = "login";
    public static final String KEY_USER_ID = "user_id";

    public static boolean isLoggedIn(Context context) {
        // An empty or missing id means logged out, so signing out means removing or emptying
        // user_id.
        return !TextUtils.isEmpty(getUserId(context));
    }

    /** 1 when the user is logged in, 0 otherwise. */
    public static int getLoginStatus(Context context) {
        return isLoggedIn(context) ? 1 : 0;
    }

    public static String getUserId(Context context) {
        // A missing key gives "", so callers never get null.
        return context.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }

    /** The app's label, shown in the home bar and in share texts. */
    public static String getAppName(Context context) {
        // Loaded from the installed label, so it follows the build's resources and the phone's
        // language.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 0 hides the distribution (proxy) controls. */
    public static int getProxyMode(Context context) {
        // Read from the resources on each call, so the value is fixed per build.
        return context.getResources().getInteger(R.integer.app_proxy_mode);
    }

    public static String getChannel(Context context) {
        return context.getString(R.string.app_channel);
    }

    /** true shows the default avatar picture, false the app icon, where the user has none. */
    public static boolean showDefaultAvatar(Context context) {
        return context.getResources().getBoolean(R.bool.app_show_default_avatar);
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0: only the basic package info, enough for the version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
