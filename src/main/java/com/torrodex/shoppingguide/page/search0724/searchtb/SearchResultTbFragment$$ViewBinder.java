/*
 * Connects the search result fragment's five view fields to the views under their resource ids in
 * a given source, and clears those fields again. bind is meant to run once the fragment layout
 * exists. unbind sets the same five fields to null, so the fragment holds no view references
 * afterwards.
 */
package com.torrodex.shoppingguide.page.search0724.searchtb;

import android.view.View;

import com.dataoke.shoppingguide.app1341866.R;

public class SearchResultTbFragment$$ViewBinder<T extends com.torrodex.shoppingguide.page.search0724.searchtb.SearchResultTbFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through the finder, which resolves the id in the source. The quoted string
    // describes the field, so a failed lookup can name it. castView then converts the found view
    // to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.frame_add_view1, "field 'frame_add_view1'");
    target.frame_add_view1 = finder.castView(view, R.id.frame_add_view1, "field 'frame_add_view1'");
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
    // Clears exactly the fields that bind assigned.
    target.frame_add_view1 = null;
    target.loadStatusView = null;
    target.orderByFilterView = null;
    target.swipeToLoadLayout = null;
    target.recyclerViewResult = null;
  }
}
