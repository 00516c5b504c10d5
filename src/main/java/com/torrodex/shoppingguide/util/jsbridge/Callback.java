package com.torrodex.shoppingguide.util.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * The answer to one bridge call: hands the result to the page's JSBridge.onFinish(port, result).
 */
public class Callback {

    private final WebView webView;
    private final String port;

    public Callback(WebView webView, String port) {
        this.webView = webView;
        this.port = port;
    }

    public void apply(JSONObject result) {
        // The port is quoted as a JS string literal, so quotes in it cannot break the call; the
        // result's JSON text reads as a JS object literal.
        webView.evaluateJavascript("JSBridge.onFinish(" + JSONObject.quote(port) + ", " + result + ");", null);
    }
}
