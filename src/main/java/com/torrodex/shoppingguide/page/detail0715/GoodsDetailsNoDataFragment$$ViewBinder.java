/*
 * Binds the ButterKnife view fields of GoodsDetailsNoDataFragment by layout id and clears them
 * again. bind looks up each of the three ids in the source, failing through findRequiredView if an
 * id is absent, and castView converts each view to its field type. unbind nulls the same three
 * fields.
 */
package com.torrodex.shoppingguide.page.detail0715;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

public class GoodsDetailsNoDataFragment$$ViewBinder<T extends GoodsDetailsNoDataFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.view_top_bar_fix = (View) finder.findRequiredView(source, R.id.view_top_bar_fix, "field 'view_top_bar_fix'");
        target.recyclerRecNoData = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_rec_no_data, "field 'recyclerRecNoData'"), R.id.recycler_rec_no_data, "field 'recyclerRecNoData'");
        target.linearDetailNoDateTopHome = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_detail_no_date_top_home, "field 'linearDetailNoDateTopHome'"), R.id.linear_detail_no_date_top_home, "field 'linearDetailNoDateTopHome'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding views after its view hierarchy is
        // gone.
        target.view_top_bar_fix = null;
        target.recyclerRecNoData = null;
        target.linearDetailNoDateTopHome = null;
    }
}
