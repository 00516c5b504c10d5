package com.torrodex.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dtk.lib_base.entity.JumpBean;
import com.google.gson.Gson;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.web.WebViewAllActivity;
import com.torrodex.shoppingguide.util.PageStatsUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pages opened by the bridge's calls; each call then answers the page with {"code":0}.
 */
public class BridgeJumpUtil {

    /**
     * One Gson instance serves every call; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * Goods detail; data holds the goods as the detail page takes it (id, goodsName, ...)
     */
    public static void intentDetail(Activity activity, WebView webView, JSONObject data, Callback callback) {
        // Gson maps the data's keys onto the bean's field names, so the page must use those names;
        // keys that are missing leave the defaults.
        GoodsDetailJumper.jump(activity, GSON.fromJson(data.toString(), IntentGoodsDetailBean.class));
        // The page gets its answer only after the jump has been started.
        done(callback);
    }

    /**
     * A jump: data holds jump_type, jump_value and jump_title
     */
    public static void intentCommon(Activity activity, WebView webView, JSONObject data, Callback callback) {
        JumpHelper.jump(activity, GSON.fromJson(data.toString(), JumpBean.class), "");
        done(callback);
    }

    /**
     * The page jump_value, titled jump_title, in WebViewAllActivity, whose title bar takes the style of its title
     */
    public static void intentColor(Activity activity, WebView webView, JSONObject data, Callback callback) {
        Intent intent = new Intent(activity, WebViewAllActivity.class);
        // optString gives "" for a missing key, so a missing jump_value opens an empty address
        // instead of failing.
        intent.putExtra("intent_webview_address", data.optString("jump_value"));
        intent.putExtra("intent_title", data.optString("jump_title"));
        // Always typed as a plain page, never one of the bottom-bar types.
        intent.putExtra("intent_type", PageStatsUtil.PAGE_TYPE_NORMAL);
        activity.startActivity(intent);
        done(callback);
    }

    private static void done(Callback callback) {
        try {
            callback.apply(new JSONObject().put("code", 0));
        } catch (JSONException e) {
            // put with a plain key and number does not throw
            throw new IllegalStateException(e);
        }
    }
}
