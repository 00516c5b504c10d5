/*
 * Hosts a full-screen web page. onCreate binds the title, back button, web view and load-status
 * view, then hands itself to WebViewAllPresenter, which sets up the web view and loads the
 * address. The presenter reports back through showLoading, showContent and showError, which switch
 * the LoadStatusView. getActivity returns this concrete class rather than a plain activity, which
 * gives the presenter getTitleBar.
 */
package com.torrodex.shoppingguide.page.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.torrodex.shoppingguide.page.web.presenter.WebViewAllPresenter;

/**
 * 网页页面（标题栏按标题换色）：地址、标题和类型在 intent_webview_address、intent_title、intent_type 里。
 * 点错误页重新加载，返回键先退回网页的上一页。
 */
public class WebViewAllActivity extends AppCompatActivity implements WebPageView {

    private View titleBar;
    private WebView webView;
    private LoadStatusView loadStatusView;
    private WebViewAllPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_all);
        titleBar = findViewById(R.id.web_all_title_bar);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("intent_title"));
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.web_all_webview);
        loadStatusView = (LoadStatusView) findViewById(R.id.web_load_status);
        // The presenter is made before the retry listener and the load calls, which all go through
        // it.
        presenter = new WebViewAllPresenter(this);
        loadStatusView.setRetryClickListener(v -> presenter.reload());
        // The web view is configured before loadUrl starts the first page.
        presenter.initWebView();
        presenter.loadUrl();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public View getTitleBar() {
        return titleBar;
    }

    @Override
    public WebViewAllActivity getActivity() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showLoading(String message) {
        // The message is not shown; the status view only switches to its loading state.
        loadStatusView.showLoading();
    }

    @Override
    public void showContent() {
        loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable error) {
        // The error's details are dropped; the status view shows its error state with retry.
        loadStatusView.showError();
    }
}
