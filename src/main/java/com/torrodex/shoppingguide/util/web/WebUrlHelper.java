package com.torrodex.shoppingguide.util.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_base.utinity.UrlUtil;
import com.torrodex.shoppingguide.GuideApplication;

/**
 * Web page helpers: the address a page loads (with the logged-in user's id), the app's mark in the
 * User-Agent, and the user's id as a cookie of the page's site.
 */
public class WebUrlHelper {

    public static String buildUrl(String url) {
        url = UrlUtil.normalizeUrl(url);
        String userId = LoginUtil.getUserId(GuideApplication.getAppContext());
        if (url.isEmpty() || TextUtils.isEmpty(userId)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("userId", userId).build().toString();
    }

    /**
     * The web view's User-Agent with the app's package and version after it, so pages can tell the app
     */
    public static String appendUserAgent(Context context, String userAgent) {
        return userAgent + " " + context.getPackageName() + "/" + LoginUtil.getAppVersionName(context);
    }

    /**
     * Sets the user's id (empty when logged out) as a cookie of the page's site
     */
    public static void syncCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "userId=" + LoginUtil.getUserId(context));
        cookieManager.flush();
    }
}
