/*
 * Gives the 9.9 tab presenter the host activity, the fragment manager for the category pages, each
 * widget it fills, and the load-state callbacks.
 */
package com.torrodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * The 9.9 tab: the gathering entries on top, the category tabs and a goods page per category.
 */
public interface IndexNineNewView {

    Activity getAttachActivity();

    /**
     * IndexNineNewPresenter builds the pager adapter on this manager and also looks up the shown
     * page in it, so both uses must get the same manager.
     */
    FragmentManager getTabFragmentManager();

    RecyclerView getNavigationRecyclerView();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getRefreshLayout();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable e);

    void showEmpty();

    void setRetryListener();
}
