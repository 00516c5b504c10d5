/*
 * Wraps the login preferences file named by LoginUtil.PREFS_LOGIN. Login state comes from
 * LoginUtil, while the authorised flag, the user model as JSON and the invite code are stored as
 * separate keys in that same file.
 */
package com.torrodex.shoppingguide.manager;

import android.content.Context;

import com.dtk.lib_base.entity.ProxyMineTopUserModel;
import com.dtk.lib_base.login.LoginUtil;
import com.google.gson.Gson;

/**
 * 登录状态：是否登录（LoginUtil 的登录存储），是否已完成淘宝授权，以及登录用户的资料与邀请码。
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
        // Defaults to false when the flag was never written.
        return context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).getBoolean(KEY_AUTHORIZED, false);
    }

    public void setAuthorized(Context context, boolean authorized) {
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTHORIZED, authorized).apply();
    }

    /** Keeps the signed-in user's model (as JSON) and its Taobao authorisation (1 = done). */
    public void saveUserModel(Context context, ProxyMineTopUserModel userModel) {
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
                .putString("user_model", new Gson().toJson(userModel)).apply();
        // The flag is derived from the model, so saving a user whose getIsAuthorized is anything
        // other than 1 resets it to false. The JSON and the flag are written by two separate apply
        // calls.
        setAuthorized(context, userModel.getIsAuthorized() == 1);
    }

    public void saveInviteCode(Context context, String inviteCode) {
        context.getSharedPreferences(LoginUtil.PREFS_LOGIN, Context.MODE_PRIVATE).edit().putString("invite_code", inviteCode).apply();
    }
}
