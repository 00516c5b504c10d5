/*
 * View contract through which the brand presenter reaches the column page's title, top picture,
 * tabs and pager, and shows loading, error and empty states.
 */
package com.torrodex.shoppingguide.page.brand;

import android.widget.ImageView;
import android.widget.TextView;

import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.torrodex.shoppingguide.base.BaseFgActivity;
import com.torrodex.shoppingguide.widget.HackyViewPager;

/**
 * The brand column: its title, top picture, category tabs and their pages.
 */
public interface BrandView {

    void goBack();

    /**
     * Returns BaseFgActivity rather than a plain Activity because the presenter takes both the
     * intent extras and getFragmentManagerCompat from it.
     */
    BaseFgActivity getActivity();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();

    void showLoading(String msg);

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();

    void initRetryListener();
}
