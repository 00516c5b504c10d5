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
 * View contract for a home goods list: the presenter reaches its list, header, footer, sort view
 * and title and filter bars through these getters.
 */
public interface HomeListView extends BaseListView {

    BetterRecyclerView getRecyclerView();

    String getTitle();

    String getSubtitle();

    String getEmptyText();

    View getHeaderView();

    View getFooterView();

    GoodsListOrderByView getOrderByView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * A grid layout manager, unlike the staggered one used by HomePickNewView.
     */
    GridLayoutManager getLayoutManager();

    LinearLayout getTabBar();

    RelativeLayout getTitleBar();

    LinearLayout getTitleLayout();

    TextView getTitleLeftText();

    TextView getTitleRightText();

    LinearLayout getFilterBar();

    Activity getHostActivity();
}
