/*
 * The object JSBridge registers under a name and calls by reflection. Its constructor takes the
 * page's JsObserverListener, and each bridge method passes the call on unchanged, so the listener
 * decides what happens and when the Callback answers.
 */
package com.torrodex.shoppingguide.util.jsbridge.impl;

import android.webkit.WebView;

import com.torrodex.shoppingguide.util.jsbridge.Callback;

import org.json.JSONObject;

/**
 * The "bridge" object of the pages' JS: each method the page calls goes to the page's listener.
 */
public class BridgeImpl implements JsObserverListener {

    private final JsObserverListener listener;

    /**
     * JSBridge.register looks up exactly this constructor, by the JsObserverListener type.
     */
    public BridgeImpl(JsObserverListener listener) {
        this.listener = listener;
    }

    @Override
    public void intentDetail(WebView webView, JSONObject data, Callback callback) {
        listener.intentDetail(webView, data, callback);
    }

    @Override
    public void intentCommon(WebView webView, JSONObject data, Callback callback) {
        listener.intentCommon(webView, data, callback);
    }

    @Override
    public void intentColor(WebView webView, JSONObject data, Callback callback) {
        listener.intentColor(webView, data, callback);
    }
}
