/*
 * Fills and clears the four view fields of a SearchResultJdFragment from its inflated layout. bind
 * looks up each view by resource id through the ButterKnife Finder and casts it to the field's
 * type. The quoted field name is the label used when a required view is missing. unbind nulls the
 * same four fields so the fragment stops holding those views.
 */
package com.torrodex.shoppingguide.page.search0724.searchjd;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.search0724.util.SearchOrderFilterBarView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class SearchResultJdFragment$$ViewBinder<T extends SearchResultJdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.loadStatusView = (LoadStatusView) finder.castView((View) finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'"), R.id.load_status_view, "field 'loadStatusView'");
    target.orderByFilterView = (SearchOrderFilterBarView) finder.castView((View) finder.findRequiredView(source, R.id.search_order_by, "field 'orderByFilterView'"), R.id.search_order_by, "field 'orderByFilterView'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // The result list is looked up under the swipe_target id, the same id the fragment's @Bind
    // annotation names for recyclerViewResult.
    target.recyclerViewResult = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerViewResult'"), R.id.swipe_target, "field 'recyclerViewResult'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields bind sets; a field added to bind but left out here would keep
    // its view reachable after unbind.
    target.loadStatusView = null;
    target.orderByFilterView = null;
    target.swipeToLoadLayout = null;
    target.recyclerViewResult = null;
  }
}
