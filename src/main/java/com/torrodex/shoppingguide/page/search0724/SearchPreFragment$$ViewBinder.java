/*
 * Binds the two view fields of SearchPreFragment by id when the layout is inflated and clears them
 * again in unbind. Each lookup passes the field's description, which ButterKnife puts in the error
 * it raises when a required view is missing.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.HackyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchPreFragment$$ViewBinder<T extends SearchPreFragment> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.search_pre_indicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id
                .search_pre_indicator, "field 'search_pre_indicator'"),
                R.id.search_pre_indicator, "field 'search_pre_indicator'");
        target.search_pre_view_pager = (HackyViewPager) finder.castView((View) finder.findRequiredView(source, R.id
                .search_pre_view_pager, "field 'search_pre_view_pager'"),
                R.id.search_pre_view_pager, "field 'search_pre_view_pager'");
    }

    /**
     * After this runs, both fields are null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.search_pre_indicator = null;
        target.search_pre_view_pager = null;
    }
}
