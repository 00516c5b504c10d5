/*
 * Declares the accessors a home list screen exposes on top of BaseListView: the list and its
 * layout manager, the refresh layout, the snap lines, the sort view, the floating ad and button
 * views, and the host Activity. It also adds category, page-name and analytics-key strings. It
 * holds no state of its own.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrodex.shoppingguide.page.list.base.BaseListView;
import com.torrodex.shoppingguide.widget.GoodsListOrderByView;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;

/**
 * View contract for a home goods list: the presenter reaches its list, snap lines, sort view and
 * float buttons through these getters.
 */
public interface HomeListView extends BaseListView {

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getPageName();

    String getAnalyticsKey();

    View getLineSnapTop();

    View getLineSnapBottom();

    GoodsListOrderByView getOrderByView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * A GridLayoutManager here, whereas HomePickNewView exposes a StaggeredGridLayoutManager, so
     * visible-position lookups differ between the two contracts.
     */
    GridLayoutManager getLayoutManager();

    LinearLayout getFloatAdView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrentText();

    TextView getFloatBtnNumTotalText();

    LinearLayout getFloatBtnToTopLayout();

    Activity getHostActivity();
}
