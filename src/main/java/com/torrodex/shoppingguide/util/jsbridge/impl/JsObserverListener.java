package com.torrodex.shoppingguide.util.jsbridge.impl;

import android.webkit.WebView;

import com.torrodex.shoppingguide.util.jsbridge.Callback;

import org.json.JSONObject;

/**
 * What the page that registers the bridge does for each call of its JS.
 */
public interface JsObserverListener {

    /** Opens a goods detail page. */
    void intentDetail(WebView webView, JSONObject data, Callback callback);

    /** Follows a jump (jump_type, jump_value, jump_title). */
    void intentCommon(WebView webView, JSONObject data, Callback callback);

    /** Opens a page in the web page whose title bar takes its title's colour. */
    void intentColor(WebView webView, JSONObject data, Callback callback);
}
