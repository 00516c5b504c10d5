package com.torrodex.shoppingguide.util.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that takes the page's bridge calls from its prompt() and answers them; other
 * prompts are shown as usual.
 */
public class JSBridgeWebChromeClient extends WebChromeClient {

    private final JSBridge jsBridge;

    public JSBridgeWebChromeClient(JSBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String answer = jsBridge.callJava(view, message);
        // null comes back only for messages that are not bridge calls; those get the normal prompt
        // dialog.
        if (answer == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Confirming makes the answer prompt()'s return value in the page, and returning true
        // stops the WebView from showing a dialog.
        result.confirm(answer);
        return true;
    }
}
