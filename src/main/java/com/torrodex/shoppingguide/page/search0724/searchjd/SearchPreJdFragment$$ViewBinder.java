/*
 * Connects the eight bound view fields of SearchPreJdFragment to views in the inflated layout.
 * bind finds each id in source through the Finder, which throws when a required view is missing,
 * and casts it to the field's type; unbind sets the same eight fields back to null so the fragment
 * holds no stale views. Both methods have to list exactly the fragment's @Bind fields.
 */
package com.torrodex.shoppingguide.page.search0724.searchjd;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class SearchPreJdFragment$$ViewBinder<T extends SearchPreJdFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds an id and casts it, and
        // the field description string is what the Finder puts in its error if the view is missing
        // or of the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.linear_search_history_base, "field 'linear_search_history_base'");
        target.linear_search_history_base = (LinearLayout) finder.castView(view, R.id.linear_search_history_base, "field 'linear_search_history_base'");
        view = (View) finder.findRequiredView(source, R.id.linear_search_clear_history, "field 'linear_search_clear_history'");
        target.linear_search_clear_history = (LinearLayout) finder.castView(view, R.id.linear_search_clear_history, "field 'linear_search_clear_history'");
        view = (View) finder.findRequiredView(source, R.id.flowlayout_search_history, "field 'flowlayout_search_history'");
        target.flowlayout_search_history = (TagFlowLayout) finder.castView(view, R.id.flowlayout_search_history, "field 'flowlayout_search_history'");
        view = (View) finder.findRequiredView(source, R.id.btn_search_history_expand, "field 'btn_search_history_expand'");
        target.btn_search_history_expand = (AppCompatImageButton) finder.castView(view, R.id.btn_search_history_expand, "field 'btn_search_history_expand'");
        view = (View) finder.findRequiredView(source, R.id.linear_search_new_hot_base, "field 'linear_search_new_hot_base'");
        target.linear_search_new_hot_base = (LinearLayout) finder.castView(view, R.id.linear_search_new_hot_base, "field 'linear_search_new_hot_base'");
        view = (View) finder.findRequiredView(source, R.id.flowlayout_search_hot, "field 'flowlayout_search_hot'");
        target.flowlayout_search_hot = (TagFlowLayout) finder.castView(view, R.id.flowlayout_search_hot, "field 'flowlayout_search_hot'");
        view = (View) finder.findRequiredView(source, R.id.linear_search_banner_base, "field 'linear_search_banner_base'");
        target.linear_search_banner_base = (LinearLayout) finder.castView(view, R.id.linear_search_banner_base, "field 'linear_search_banner_base'");
        view = (View) finder.findRequiredView(source, R.id.img_search_banner, "field 'img_search_banner'");
        target.img_search_banner = (SuperDraweeView) finder.castView(view, R.id.img_search_banner, "field 'img_search_banner'");
    }

    /**
     * Clears the fields in the same order bind set them; any use of these fields after unbind sees
     * null.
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
