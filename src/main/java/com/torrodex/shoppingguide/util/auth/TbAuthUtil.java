/*
 * Starts Taobao authorization and, when it succeeds, records it and broadcasts a LoginPoster.
 */
package com.torrodex.shoppingguide.util.auth;

import android.content.Context;

import com.dtk.lib_base.entity.LoginPoster;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.stubauth.TaobaoAuthService;

import org.greenrobot.eventbus.EventBus;

/**
 * 淘宝授权：授权成功后记录下来，并通知各页面刷新登录相关的内容。
 */
public class TbAuthUtil {

    public static void startAuth(Context context) {
        // The application context is used so the success callback does not hold on to the calling
        // activity.
        Context appContext = context.getApplicationContext();
        TaobaoAuthService.authorize(appContext, () -> {
            LoginManager.getInstance().setAuthorized(appContext, true);
            // Posted after the flag is set, so subscribers already read the authorized state.
            EventBus.getDefault().post(new LoginPoster());
        });
    }
}
