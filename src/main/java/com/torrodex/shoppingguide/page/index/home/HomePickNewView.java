/*
 * Lists the accessors HomePickNewFragment implements for its presenter: the tab bar, the list and
 * its staggered layout manager, the refresh layout, the two title bars with their text and
 * indicator views, and the background view. It also covers the parent screen's snap lines and
 * float controls, the category-popup flag and the host Activity.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrodex.shoppingguide.page.list.base.BaseListView;

public interface HomePickNewView extends BaseListView {

    LinearLayout getTabBar();

    View getRecyclerContainer();

    View getLineSnapTop();

    View getLineSnapBottom();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    boolean isCategoryPopShown();

    LinearLayout getFloatAdView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrentText();

    TextView getFloatBtnNumTotalText();

    LinearLayout getFloatBtnToTopLayout();

    RelativeLayout getFindTitleBar();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickTitleBar();

    TextView getPickTitleText();

    View getPickTitleIndicator();

    View getPickBackground();

    /**
     * A staggered manager, so last visible positions come back as one value per column rather than
     * a single index.
     */
    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

}
