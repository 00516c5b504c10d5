package com.torrodex.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrodex.shoppingguide.page.index.home.HomeWebColumnView;

import java.io.IOException;

/**
 * Loads the web column's page (the address its tab gives) into the web view: a finished page
 * hides the loading state, a failed one shows the error view, and a column without an address
 * shows the empty view.
 */
public class HomeWebColumnPresenterImpl implements HomeWebColumnPresenter {

    private final HomeWebColumnView view;
    /**
     * Cleared when a page starts and set by an error. The finish that follows an error reads it,
     * so the error view stays.
     */
    private boolean failed;

    public HomeWebColumnPresenterImpl(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void initWebView() {
        view.getWebView().getSettings().setJavaScriptEnabled(true);
        view.getWebView().getSettings().setDomStorageEnabled(true);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Reset so that a reload after an error can hide the loading state again.
                failed = false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                // onPageFinished also comes after a failed load; without this check the error view
                // would be hidden.
                if (!failed) {
                    view.hideLoading();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                failed = true;
                // The error's description becomes the message of the exception handed to the error
                // view.
                view.onNetworkError(new IOException(description));
            }
        });
    }

    @Override
    public void loadPage() {
        String url = view.getPageParam();
        // Only addresses starting with "http" load, which covers https. For any other address no
        // page finish will come, so the pull indicator is stopped here.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.showEmpty();
            return;
        }
        view.getWebView().loadUrl(url);
    }

    /** A column shown again keeps no refresh of an earlier visit going. */
    @Override
    public void refreshState() {
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
