/*
 * Connects the fragment's four view fields to views in its layout by id, then clears them again.
 * ButterKnife calls bind and unbind with the fragment as the target.
 */
package com.torrodex.shoppingguide.page.search0724.searchpdd;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

public class SearchResultPddFragment$$ViewBinder<T extends com.torrodex.shoppingguide.page.search0724.searchpdd.SearchResultPddFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout missing any of these four views stops binding here.
        view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
        target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
        view = finder.findRequiredView(source, R.id.search_order_by, "field 'orderByFilterView'");
        target.orderByFilterView = finder.castView(view, R.id.search_order_by, "field 'orderByFilterView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerViewResult'");
        target.recyclerViewResult = finder.castView(view, R.id.swipe_target, "field 'recyclerViewResult'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field on unbind leaves the fragment holding no views from a destroyed
        // layout.
        target.loadStatusView = null;
        target.orderByFilterView = null;
        target.swipeToLoadLayout = null;
        target.recyclerViewResult = null;
    }
}
