/*
 * Shows a web page as one home tab inside a pull-to-refresh layout, driven by
 * HomeWebColumnPresenterImpl through the HomeWebColumnView getters. initView reads the page
 * parameter, has the presenter set up the web view, marks the fragment prepared and calls
 * loadDataIfReady. That method hides the parent screen's float ad and float button and loads the
 * page only once. Pull-to-refresh reloads through the presenter, while the retry button reloads
 * the web view directly.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.torrodex.shoppingguide.page.index.home.presenter.HomeWebColumnPresenterImpl;
import com.torrodex.shoppingguide.page.index.home.view.ExtendedWebView;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeWebColumnView {

    private HomeWebColumnPresenter presenter;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    /**
     * Read from PAGE_STR_PARAM1 in initView and null until then; the presenter reads it through
     * getPageParam.
     */
    String pageParam;
    /**
     * Makes loadDataIfReady call loadPage only on its first visible-and-prepared run; onRefresh
     * reloads without checking it.
     */
    private boolean isDataLoaded = false;

    public static HomeWebColumnFragment newInstance(String pageName, String pageParam, int pageIndex) {
        Bundle args = new Bundle();
        // Concatenating with "" turns a null argument into the text "null" instead of storing
        // null.
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageParam);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadDataIfReady() {
        if (isVisible && isPrepared) {
            // Exceptions from the state refresh or the parent's static views are swallowed, so
            // they cannot block the first load below.
            try {
                presenter.refreshState();
                IndexHomeNewFragment.getDragFloatViewIndexAd().setVisibility(View.GONE);
                IndexHomeNewFragment.getRelativeFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (!isDataLoaded) {
                presenter.loadPage();
                this.isDataLoaded = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
        }
    }

    @Override
    protected void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initView() {
        setRetryListener();
        try {
            // If the arguments cannot be read, pageParam stays null.
            pageParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The web view is set up before isPrepared is set, so loadDataIfReady never loads into a
        // view that is not set up.
        presenter.initWebView();

        isPrepared = true;
        loadDataIfReady();

    }

    @Override
    public void initPresenter() {
        presenter = new HomeWebColumnPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Refreshes presenter state on every resume, not only when the tab becomes visible; the null
     * check skips this if initPresenter has not run.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageParam() {
        return pageParam;
    }

    @Override
    public void onRefresh() {
        presenter.loadPage();
    }

    /**
     * A load error returns to content rather than to the error page; the message is not shown.
     */
    @Override
    public void onLoadError(String message) {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    /**
     * Only a network failure shows the error page.
     */
    @Override
    public void onNetworkError(Throwable throwable) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * Retry reloads the web view's current page itself instead of asking the presenter for a fresh
     * load.
     */
    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(view -> {
                webviewColumn.reload();
            });
        }
    }
}
