package com.torrodex.shoppingguide.page.web;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The web page that WebViewPresenter drives (WebViewNativeActivity).
 */
public interface WebPageView2 {

    /**
     * Only a FragmentActivity here, unlike WebPageView, whose activity is the concrete
     * WebViewAllActivity.
     */
    FragmentActivity getActivity();

    Intent getIntent();

    /** The title bar's entry to the page the intentBean names, with its title. */
    View getJumpView();

    TextView getJumpTitleView();

    WebView getWebView();

    ProgressBar getProgressBar();

    /** The bottom bar of the typed pages, with their icon. */
    View getBottomView();

    ImageView getPageIcon();

    /**
     * The pull-to-refresh wrapper around the web view; its refresh goes to the presenter's reload.
     */
    SwipeToLoadLayout getRefreshLayout();

    void showLoading(String message);

    void hideLoading();

    void onError(Throwable error);
}
