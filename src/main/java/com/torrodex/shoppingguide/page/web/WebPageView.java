/*
 * What WebViewAllPresenter works through: the activity, its intent and web view, and switching
 * among loading, content and error states.
 */
package com.torrodex.shoppingguide.page.web;

import android.content.Intent;
import android.webkit.WebView;

/**
 * The web page that WebViewAllPresenter drives (WebViewAllActivity).
 */
public interface WebPageView {

    WebViewAllActivity getActivity();

    Intent getIntent();

    WebView getWebView();

    void showLoading(String message);

    void showContent();

    void showError(Throwable error);
}
