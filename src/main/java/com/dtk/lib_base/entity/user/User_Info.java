package com.dtk.lib_base.entity.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.dtk.lib_base.login.LoginUtil;

/**
 * The signed-in user (id, nickname, phone), kept in LoginUtil's "login" preferences.
 */
public class User_Info {

    private String u_id;
    private String u_nickname;
    private String u_phone;

    public String getU_id() {
        return u_id;
    }

    public String getU_nickname() {
        return u_nickname;
    }

    public String getU_phone() {
        return u_phone;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static User_Info findUserInfo(Context context) {
        if (!LoginUtil.isLoggedIn(context)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE);
        User_Info info = new User_Info();
        // The id comes from LoginUtil's own key, so it is the same value isLoggedIn just checked.
        info.u_id = LoginUtil.getUserId(context);
        // A missing nickname or phone gives an empty string, never null.
        info.u_nickname = prefs.getString("u_nickname", "");
        info.u_phone = prefs.getString("u_phone", "");
        return info;
    }

    /** Stores this user as the signed-in one. */
    public void save(Context context) {
        // Writes the id under LoginUtil.KEY_USER_ID, so this alone signs the user in; a null id
        // removes the key and signs the user out. apply() writes to disk later, but reads in this
        // process see the values at once.
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .putString(LoginUtil.KEY_USER_ID, u_id)
                .putString("u_nickname", u_nickname)
                .putString("u_phone", u_phone)
                .apply();
    }
}
