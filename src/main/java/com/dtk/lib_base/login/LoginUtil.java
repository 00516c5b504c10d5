package com.dtk.lib_base.login;

import android.content.Context;
import android.text.TextUtils;

/**
 * Login state of the app's user, kept in the "login" preferences.
 */
public class LoginUtil {

    public static final String PREFS_LOGIN = "login";
    public static final String KEY_USER_ID = "user_id";

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS_LOGIN, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }
}
