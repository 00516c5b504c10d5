package com.torrodex.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;

/**
 * One category page of the brand column: its brands in a row and their goods in the list below.
 */
public interface BrandListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    /**
     * Sent as cid in the brand/goods request.
     */
    int getPageId();

    String getPageName();

    String getParam1();

    String getParam2();

    /**
     * Handed to the goods list adapter.
     */
    String getFromStat();

    ImageView getBackgroundImage();

    RecyclerView getBrandRecycler();

    /**
     * After a pull-to-refresh answer or failure, the presenter stops this layout's refreshing.
     */
    SwipeToLoadLayout getSwipeLayout();

    String getPageUrl();

    void showLoading(String msg);

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();

    void initRetryListener();
}
