/*
 * Declares three presenter steps: set up the WebView, load its address, then reload.
 */
package com.torrodex.shoppingguide.page.web.presenter;

public interface WebPresenter {

    void initWebView();

    void loadUrl();

    void reload();
}
