/*
 * Copies views out of the inflated layout into the fragment's package-private fields and later
 * clears them. bind looks up each resource id in source through the finder. Fields typed as a
 * concrete widget go through castView, while plain View fields take findRequiredView's result
 * directly. unbind sets the same fields back to null, so the fragment must not use them after
 * unbinding until bind runs again. Each id and field name pairs with one @Bind annotation on the
 * fragment, so adding or renaming a bound view means changing both methods here.
 */
package com.torrodex.shoppingguide.page.detail0715.detailpdd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;

/**
 * The type bound T lets this binder serve the fragment or any subclass of it, because it only
 * writes fields declared on GoodsDetailsPddFragment.
 */
public class GoodsDetailsPddFragment$$ViewBinder<T extends GoodsDetailsPddFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup here is required. If the id is absent from source, the finder fails with a
    // message that names the field using the trailing description string. A layout missing any one
    // of these views therefore cannot be bound at all.
    target.view_title_bar_fix = finder.findRequiredView(source, R.id.view_title_bar_fix, "field 'view_title_bar_fix'");
    // castView checks the found view against the field's declared type. For example, a layout
    // whose relative_goods_detail_top_base is not a RelativeLayout fails here rather than at the
    // field's first use.
    target.relative_goods_detail_top_base = finder.castView(finder.findRequiredView(source, R.id.relative_goods_detail_top_base, "field 'relative_goods_detail_top_base'"), R.id.relative_goods_detail_top_base, "field 'relative_goods_detail_top_base'");
    target.linearTitleBac = finder.castView(finder.findRequiredView(source, R.id.linear_title_bac, "field 'linearTitleBac'"), R.id.linear_title_bac, "field 'linearTitleBac'");
    target.viewTitleCutLine = finder.findRequiredView(source, R.id.view_title_cut_line, "field 'viewTitleCutLine'");
    target.linear_detail_indicator1 = finder.castView(finder.findRequiredView(source, R.id.linear_detail_indicator1, "field 'linear_detail_indicator1'"), R.id.linear_detail_indicator1, "field 'linear_detail_indicator1'");
    target.tv_detail_indicator1 = finder.castView(finder.findRequiredView(source, R.id.tv_detail_indicator1, "field 'tv_detail_indicator1'"), R.id.tv_detail_indicator1, "field 'tv_detail_indicator1'");
    target.view_detail_indicator1 = finder.findRequiredView(source, R.id.view_detail_indicator1, "field 'view_detail_indicator1'");
    target.linear_detail_indicator2 = finder.castView(finder.findRequiredView(source, R.id.linear_detail_indicator2, "field 'linear_detail_indicator2'"), R.id.linear_detail_indicator2, "field 'linear_detail_indicator2'");
    target.tv_detail_indicator2 = finder.castView(finder.findRequiredView(source, R.id.tv_detail_indicator2, "field 'tv_detail_indicator2'"), R.id.tv_detail_indicator2, "field 'tv_detail_indicator2'");
    target.view_detail_indicator2 = finder.findRequiredView(source, R.id.view_detail_indicator2, "field 'view_detail_indicator2'");
    target.linear_detail_indicator3 = finder.castView(finder.findRequiredView(source, R.id.linear_detail_indicator3, "field 'linear_detail_indicator3'"), R.id.linear_detail_indicator3, "field 'linear_detail_indicator3'");
    target.tv_detail_indicator3 = finder.castView(finder.findRequiredView(source, R.id.tv_detail_indicator3, "field 'tv_detail_indicator3'"), R.id.tv_detail_indicator3, "field 'tv_detail_indicator3'");
    target.view_detail_indicator3 = finder.findRequiredView(source, R.id.view_detail_indicator3, "field 'view_detail_indicator3'");
    target.v_detail_indicator3_cut = finder.findRequiredView(source, R.id.v_detail_indicator3_cut, "field 'v_detail_indicator3_cut'");
    target.linear_detail_indicator4 = finder.castView(finder.findRequiredView(source, R.id.linear_detail_indicator4, "field 'linear_detail_indicator4'"), R.id.linear_detail_indicator4, "field 'linear_detail_indicator4'");
    target.tv_detail_indicator4 = finder.castView(finder.findRequiredView(source, R.id.tv_detail_indicator4, "field 'tv_detail_indicator4'"), R.id.tv_detail_indicator4, "field 'tv_detail_indicator4'");
    target.view_detail_indicator4 = finder.findRequiredView(source, R.id.view_detail_indicator4, "field 'view_detail_indicator4'");
    target.relative_title_back = finder.castView(finder.findRequiredView(source, R.id.relative_title_back, "field 'relative_title_back'"), R.id.relative_title_back, "field 'relative_title_back'");
    target.viewTitleLeftBac = finder.findRequiredView(source, R.id.view_title_left_bac, "field 'viewTitleLeftBac'");
    target.imageTitleLeft = finder.castView(finder.findRequiredView(source, R.id.image_title_left, "field 'imageTitleLeft'"), R.id.image_title_left, "field 'imageTitleLeft'");
    target.relative_title_more = finder.castView(finder.findRequiredView(source, R.id.relative_title_more, "field 'relative_title_more'"), R.id.relative_title_more, "field 'relative_title_more'");
    target.viewTitleRightBac = finder.findRequiredView(source, R.id.view_title_right_bac, "field 'viewTitleRightBac'");
    target.imageTitleRight = finder.castView(finder.findRequiredView(source, R.id.image_title_right, "field 'imageTitleRight'"), R.id.image_title_right, "field 'imageTitleRight'");
    // The recycler is bound as BetterRecyclerView, so the layout must declare that widget class or
    // a subclass of it.
    target.recycler_goods_detail = finder.castView(finder.findRequiredView(source, R.id.recycler_goods_detail, "field 'recycler_goods_detail'"), R.id.recycler_goods_detail, "field 'recycler_goods_detail'");
    target.linearFloatBtnToTop = finder.castView(finder.findRequiredView(source, R.id.linear_float_to_top, "field 'linearFloatBtnToTop'"), R.id.linear_float_to_top, "field 'linearFloatBtnToTop'");
    target.v_detail_indicator3_cut2 = finder.findRequiredView(source, R.id.v_detail_indicator3_cut2, "field 'v_detail_indicator3_cut2'");
    target.detailFgContent = finder.castView(finder.findRequiredView(source, R.id.detail_fg_content, "field 'detailFgContent'"), R.id.detail_fg_content, "field 'detailFgContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the view hierarchy be released while the fragment object lives
    // on. All 27 fields assigned in bind are cleared here.
    target.view_title_bar_fix = null;
    target.relative_goods_detail_top_base = null;
    target.linearTitleBac = null;
    target.viewTitleCutLine = null;
    target.linear_detail_indicator1 = null;
    target.tv_detail_indicator1 = null;
    target.view_detail_indicator1 = null;
    target.linear_detail_indicator2 = null;
    target.tv_detail_indicator2 = null;
    target.view_detail_indicator2 = null;
    target.linear_detail_indicator3 = null;
    target.tv_detail_indicator3 = null;
    target.view_detail_indicator3 = null;
    target.v_detail_indicator3_cut = null;
    target.linear_detail_indicator4 = null;
    target.tv_detail_indicator4 = null;
    target.view_detail_indicator4 = null;
    target.relative_title_back = null;
    target.viewTitleLeftBac = null;
    target.imageTitleLeft = null;
    target.relative_title_more = null;
    target.viewTitleRightBac = null;
    target.imageTitleRight = null;
    target.recycler_goods_detail = null;
    target.linearFloatBtnToTop = null;
    target.v_detail_indicator3_cut2 = null;
    target.detailFgContent = null;
  }
}
