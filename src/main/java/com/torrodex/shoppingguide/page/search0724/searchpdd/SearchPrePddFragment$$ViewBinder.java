/*
 * Connects the fragment's annotated view fields to the views of its inflated layout. bind looks up
 * each of eight ids in source, casts each view to its field's type and stores it on the target;
 * unbind sets the same eight fields back to null.
 */
package com.torrodex.shoppingguide.page.search0724.searchpdd;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class SearchPrePddFragment$$ViewBinder<T extends SearchPrePddFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required, so a layout missing any of these ids makes the finder throw, with
	 * the quoted field description in the message, instead of leaving a null field. The fragment's
	 * click listeners, adapters and expand logic rely on all eight fields being set.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and only the cast result is stored on the target.
		View view;
		view = finder.findRequiredView(source, R.id.linear_search_history_base, "field 'linear_search_history_base'");
		target.linear_search_history_base = finder.castView(view, R.id.linear_search_history_base, "field 'linear_search_history_base'");
		view = finder.findRequiredView(source, R.id.linear_search_clear_history, "field 'linear_search_clear_history'");
		target.linear_search_clear_history = finder.castView(view, R.id.linear_search_clear_history, "field 'linear_search_clear_history'");
		view = finder.findRequiredView(source, R.id.flowlayout_search_history, "field 'flowlayout_search_history'");
		target.flowlayout_search_history = finder.castView(view, R.id.flowlayout_search_history, "field 'flowlayout_search_history'");
		view = finder.findRequiredView(source, R.id.btn_search_history_expand, "field 'btn_search_history_expand'");
		target.btn_search_history_expand = finder.castView(view, R.id.btn_search_history_expand, "field 'btn_search_history_expand'");
		view = finder.findRequiredView(source, R.id.linear_search_new_hot_base, "field 'linear_search_new_hot_base'");
		target.linear_search_new_hot_base = finder.castView(view, R.id.linear_search_new_hot_base, "field 'linear_search_new_hot_base'");
		view = finder.findRequiredView(source, R.id.flowlayout_search_hot, "field 'flowlayout_search_hot'");
		target.flowlayout_search_hot = finder.castView(view, R.id.flowlayout_search_hot, "field 'flowlayout_search_hot'");
		view = finder.findRequiredView(source, R.id.linear_search_banner_base, "field 'linear_search_banner_base'");
		target.linear_search_banner_base = finder.castView(view, R.id.linear_search_banner_base, "field 'linear_search_banner_base'");
		view = finder.findRequiredView(source, R.id.img_search_banner, "field 'img_search_banner'");
		target.img_search_banner = finder.castView(view, R.id.img_search_banner, "field 'img_search_banner'");
	}

	/**
	 * Clearing the fields drops the fragment's references to views of a destroyed layout; any use
	 * of them before the next bind sees null.
	 */
	@Override
	public void unbind(T target) {
		target.linear_search_history_base = null;
		target.linear_search_clear_history = null;
		target.flowlayout_search_history = null;
		target.btn_search_history_expand = null;
		target.linear_search_new_hot_base = null;
		target.flowlayout_search_hot = null;
		target.linear_search_banner_base = null;
		target.img_search_banner = null;
	}
}
