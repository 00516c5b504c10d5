/*
 * Lists the accessors HomeWebColumnFragment implements for its presenter: the refresh layout, the
 * web view, the page parameter string and the host Activity.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrodex.shoppingguide.page.index.home.view.ExtendedWebView;
import com.torrodex.shoppingguide.page.list.base.BaseListView;

public interface HomeWebColumnView extends BaseListView {

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    String getPageParam();

    Activity getHostActivity();

}
