/*
 * Connects HomePickNewFragment's view fields to its inflated layout. bind looks each view up in
 * source by resource id, casts it to the field's type and stores it on the target, and unbind
 * clears the same eleven fields. ButterKnife reaches these two methods when the fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

public class HomePickNewFragment$$ViewBinder<T extends HomePickNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so every id
   * here must exist in the layout the fragment inflates; castView reports the same description
   * when the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_home_pick_bac, "field 'vHomePickBac'");
    // Fields typed as plain View take a direct cast, since no narrowing is needed; typed fields go
    // through castView so a mismatch names the field.
    target.vHomePickBac = (View) view;
    view = finder.findRequiredView(source, R.id.tab_bar, "field 'tab_bar'");
    target.tab_bar = finder.castView(view, R.id.tab_bar, "field 'tab_bar'");
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
    target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // swipe_target is the id SwipeToLoadLayout uses for its scrolling content, which this layout
    // supplies as the RecyclerView.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
    target.recyclerNewsArrival = finder.castView(view, R.id.swipe_target, "field 'recyclerNewsArrival'");
    view = finder.findRequiredView(source, R.id.relative_home_title_find, "field 'relative_home_title_find'");
    target.relative_home_title_find = finder.castView(view, R.id.relative_home_title_find, "field 'relative_home_title_find'");
    view = finder.findRequiredView(source, R.id.tv_home_title_find, "field 'tv_home_title_find'");
    target.tv_home_title_find = finder.castView(view, R.id.tv_home_title_find, "field 'tv_home_title_find'");
    view = finder.findRequiredView(source, R.id.v_home_title_find, "field 'v_home_title_find'");
    target.v_home_title_find = (View) view;
    view = finder.findRequiredView(source, R.id.relative_home_title_picked, "field 'relative_home_title_picked'");
    target.relative_home_title_picked = finder.castView(view, R.id.relative_home_title_picked, "field 'relative_home_title_picked'");
    view = finder.findRequiredView(source, R.id.tv_home_title_picked, "field 'tv_home_title_picked'");
    target.tv_home_title_picked = finder.castView(view, R.id.tv_home_title_picked, "field 'tv_home_title_picked'");
    view = finder.findRequiredView(source, R.id.v_home_title_picked, "field 'v_home_title_picked'");
    target.v_home_title_picked = (View) view;
  }

  /**
   * Nulls every bound field so the fragment keeps no reference to a destroyed view hierarchy; any
   * access between this and the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.vHomePickBac = null;
    target.tab_bar = null;
    target.loadStatusView = null;
    target.mSwipeToLoadLayout = null;
    target.recyclerNewsArrival = null;
    target.relative_home_title_find = null;
    target.tv_home_title_find = null;
    target.v_home_title_find = null;
    target.relative_home_title_picked = null;
    target.tv_home_title_picked = null;
    target.v_home_title_picked = null;
  }
}
