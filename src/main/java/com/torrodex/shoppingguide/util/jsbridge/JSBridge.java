package com.torrodex.shoppingguide.util.jsbridge;

import android.webkit.WebView;

import com.dtk.lib_base.log.LogUtil;
import com.torrodex.shoppingguide.util.jsbridge.impl.JsObserverListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls from a page's JS to Java. The page calls prompt("JSBridge://name:port/method?{json}");
 * the object registered under name runs method(WebView, JSONObject, Callback), and the Callback
 * hands its result back to the page's JSBridge.onFinish(port, result).
 */
public class JSBridge {

    private static final String SCHEME = "JSBridge://";

    private final Map<String, Object> bridges = new HashMap<>();

    /**
     * Registers an instance of bridgeClass, made with the listener, under the name the page calls
     */
    public void register(String name, Class<?> bridgeClass, JsObserverListener listener) {
        try {
            // bridgeClass needs a public constructor that takes a JsObserverListener; a repeated
            // name replaces the earlier bridge.
            bridges.put(name, bridgeClass.getConstructor(JsObserverListener.class).newInstance(listener));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Runs a bridge call and returns the prompt's answer: "" when the call ran, else why it did not;
     * null when the message is not a bridge call
     */
    public String callJava(WebView webView, String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return null;
        }
        String call = message.substring(SCHEME.length());
        int slash = call.indexOf('/');
        int colon = call.indexOf(':');
        int query = call.indexOf('?');
        String name = call.substring(0, colon);
        String port = call.substring(colon + 1, slash);
        // With no "?" the call carries no data and gets an empty object.
        String method = query < 0 ? call.substring(slash + 1) : call.substring(slash + 1, query);
        Object bridge = bridges.get(name);
        if (bridge == null) {
            return "no bridge " + name;
        }
        try {
            JSONObject data = new JSONObject(query < 0 ? "{}" : call.substring(query + 1));
            // The method is looked up by name and must be public, taking exactly (WebView,
            // JSONObject, Callback).
            bridge.getClass().getMethod(method, WebView.class, JSONObject.class, Callback.class)
                    .invoke(bridge, webView, data, new Callback(webView, port));
            // "" means only that the method returned; its result reaches the page later through
            // the Callback.
            return "";
        } catch (ReflectiveOperationException | JSONException e) {
            // An exception thrown inside the method arrives wrapped as InvocationTargetException,
            // so it is caught here and returned as the answer.
            LogUtil.e("JSBridge--callJava--" + message + "-->" + e);
            return String.valueOf(e);
        }
    }
}
