/*
 * Hosts a web page with pull-to-refresh, a progress bar, a title-bar jump entry and a bottom bar.
 * onCreate binds every view and then hands itself to WebViewPresenter, which reaches the views
 * through the WebPageView2 getters, sets up the web view and loads the address. The presenter
 * reports back with showLoading, hideLoading and onError, which switch the LoadStatusView. Pulling
 * the refresh layout and tapping retry on the error view both end in the presenter's reload.
 */
package com.torrodex.shoppingguide.page.web;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.torrodex.shoppingguide.page.web.presenter.WebViewPresenter;

/**
 * 网页页面：地址、标题和类型在 intent_webview_address、intent_title、intent_type 里。
 * 下拉或点错误页重新加载，返回键先退回网页的上一页。
 */
public class WebViewNativeActivity extends AppCompatActivity implements WebPageView2 {

    private View jumpView;
    private TextView jumpTitleView;
    private WebView webView;
    private ProgressBar progressBar;
    private View bottomView;
    private ImageView pageIcon;
    private SwipeToLoadLayout refreshLayout;
    private LoadStatusView loadStatusView;
    private WebViewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_native);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("intent_title"));
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        jumpView = findViewById(R.id.web_jump);
        jumpTitleView = (TextView) findViewById(R.id.web_jump_title);
        // The web view carries the id swipe_target, which SwipeToLoadLayout looks up as its
        // scrolling child, so this view is the one that pulls to refresh.
        webView = (WebView) findViewById(R.id.swipe_target);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        bottomView = findViewById(R.id.web_bottom);
        pageIcon = (ImageView) findViewById(R.id.web_page_icon);
        refreshLayout = (SwipeToLoadLayout) findViewById(R.id.web_refresh);
        loadStatusView = (LoadStatusView) findViewById(R.id.web_load_status);
        // Made only after every field is bound, since the getters return these fields and would
        // return null before.
        presenter = new WebViewPresenter(this);
        // Pull-to-refresh and retry share the same reload path.
        refreshLayout.setOnRefreshListener(() -> presenter.reload());
        loadStatusView.setRetryClickListener(v -> presenter.reload());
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

    /**
     * Returns the activity typed as FragmentActivity, the type the presenter works with.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public View getJumpView() {
        return jumpView;
    }

    @Override
    public TextView getJumpTitleView() {
        return jumpTitleView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public View getBottomView() {
        return bottomView;
    }

    @Override
    public ImageView getPageIcon() {
        return pageIcon;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showLoading(String message) {
        // The message is ignored; only the status view's loading state is shown.
        loadStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Ending the load shows the content; the progress bar and refresh layout are not touched
        // here.
        loadStatusView.showContent();
    }

    @Override
    public void onError(Throwable error) {
        // The error's details are dropped; the status view shows its error state with retry.
        loadStatusView.showError();
    }
}
