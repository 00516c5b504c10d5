/*
 * Binds the view fields of a SearchResultFragment from its inflated layout and clears them again.
 * bind looks up each id with findRequiredView, which fails when the view is missing, and castView
 * converts the view to the field's declared type. unbind sets the same nine fields back to null,
 * so the fragment's views are only usable between a bind and the next unbind.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup; each found view is stored in its field before
    // the next findRequiredView replaces it.
    View view;
    // The quoted text is only the description used in the error when the id is absent or the view
    // has another type; it names the target field.
    view = finder.findRequiredView(source, R.id.search_result_indicator, "field 'search_result_indicator'");
    target.search_result_indicator = finder.castView(view, R.id.search_result_indicator, "field 'search_result_indicator'");
    view = finder.findRequiredView(source, R.id.search_result_view_pager, "field 'search_result_view_pager'");
    target.search_result_view_pager = finder.castView(view, R.id.search_result_view_pager, "field 'search_result_view_pager'");
    view = finder.findRequiredView(source, R.id.search_result_linear_help_tao, "field 'linearHelpTao'");
    target.linearHelpTao = finder.castView(view, R.id.search_result_linear_help_tao, "field 'linearHelpTao'");
    view = finder.findRequiredView(source, R.id.relative_float_btn, "field 'relativeFloatBtn'");
    target.relativeFloatBtn = finder.castView(view, R.id.relative_float_btn, "field 'relativeFloatBtn'");
    view = finder.findRequiredView(source, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
    target.linearFloatBtnNum = finder.castView(view, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
    view = finder.findRequiredView(source, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
    target.tvFloatBtnNumCurrent = finder.castView(view, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
    view = finder.findRequiredView(source, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
    target.tvFloatBtnNumTotal = finder.castView(view, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
    view = finder.findRequiredView(source, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
    target.linearFloatBtnToTop = finder.castView(view, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
    view = finder.findRequiredView(source, R.id.backTopImg, "field 'backTopImg'");
    target.backTopImg = finder.castView(view, R.id.backTopImg, "field 'backTopImg'");
  }

  /**
   * Clears exactly the nine fields that bind assigned. A field added to bind but not here would
   * keep a reference to the old view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.search_result_indicator = null;
    target.search_result_view_pager = null;
    target.linearHelpTao = null;
    target.relativeFloatBtn = null;
    target.linearFloatBtnNum = null;
    target.tvFloatBtnNumCurrent = null;
    target.tvFloatBtnNumTotal = null;
    target.linearFloatBtnToTop = null;
    target.backTopImg = null;
  }
}
