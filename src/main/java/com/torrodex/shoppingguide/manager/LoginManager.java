package com.torrodex.shoppingguide.manager;

import android.content.Context;

import com.dtk.lib_base.login.LoginUtil;

/**
 * 登录状态：是否登录（LoginUtil 的登录存储），是否已完成淘宝授权。
 */
public class LoginManager {

    private static final String KEY_AUTHORIZED = "is_authorized";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin(Context context) {
        return LoginUtil.isLoggedIn(context);
    }

    public boolean isAuthorized(Context context) {
        return context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).getBoolean(KEY_AUTHORIZED, false);
    }

    public void setAuthorized(Context context, boolean authorized) {
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTHORIZED, authorized).apply();
    }
}
