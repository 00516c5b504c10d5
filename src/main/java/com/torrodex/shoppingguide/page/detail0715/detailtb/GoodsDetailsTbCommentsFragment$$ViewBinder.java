/*
 * Binds the comments fragment's five annotated views. bind looks each one up by resource id in the
 * inflated source, casts the typed ones, and stores them in the fragment's package-visible fields.
 * unbind clears the same fields. Until bind runs, those fields are null, and after unbind they are
 * null again.
 */
package com.torrodex.shoppingguide.page.detail0715.detailtb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.topbar.QMUITopBar;

public class GoodsDetailsTbCommentsFragment$$ViewBinder<T extends GoodsDetailsTbCommentsFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Stored as a plain View with no cast, because the fragment only changes its layout
        // params.
        target.view_top_bar_fix = finder.findRequiredView(source, R.id.view_top_bar_fix, "field 'view_top_bar_fix'");
        // The quoted description names the field in the error the finder reports when the id is
        // missing or the view has another type.
        target.topBar = (QMUITopBar) finder.castView(finder.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'");
        target.load_status_view = (LoadStatusView) finder.castView(finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'"), R.id.load_status_view, "field 'load_status_view'");
        target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeTarget = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    }

    @Override
    public void unbind(T target) {

        // Clearing every field means the fragment keeps no references to the torn-down layout.
        target.view_top_bar_fix = null;
        target.topBar = null;
        target.load_status_view = null;
        target.swipeToLoadLayout = null;
        target.swipeTarget = null;
    }
}
