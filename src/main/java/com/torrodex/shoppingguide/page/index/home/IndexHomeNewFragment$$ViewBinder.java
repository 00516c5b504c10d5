/*
 * Copies views out of an inflated fragment layout into the fields of IndexHomeNewFragment, and
 * clears them again later. ButterKnife.bind(this, view) in the fragment's onCreateView reaches
 * bind, which looks up each view by resource id inside source and writes it to the matching field.
 * ButterKnife.unbind in onDestroyView reaches unbind, which nulls those same fields. Every lookup
 * is required, so a layout that lacks any of the ids makes binding fail instead of leaving a field
 * null. The two methods must stay in step: a field added to bind without a line in unbind keeps
 * its view referenced after the view tree is destroyed.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The type bound lets bind and unbind write the fragment's package-private fields directly, so
 * those fields must stay non-private. ButterKnife finds this class by the fragment's name plus
 * $$ViewBinder, so the name must follow the fragment's name.
 */
public class IndexHomeNewFragment$$ViewBinder<T extends com.torrodex.shoppingguide.page.index.home.IndexHomeNewFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines first finds the view and then
        // casts it, so a missing id and a wrong widget type report separately.
        View view;
        // findRequiredView throws when no view with this id exists under source. The quoted text
        // names the field in that error, so it should match the field written on the next line.
        view = finder.findRequiredView(source, R.id.load_status_view, "field 'load_status_view'");
        // castView checks the found view against the field's declared type and fails with the same
        // description if the layout holds a different widget under this id.
        target.load_status_view = (com.dtk.lib_view.loadstatusview.LoadStatusView) finder.castView(view, R.id.load_status_view, "field 'load_status_view'");
        view = finder.findRequiredView(source, R.id.linear_index_home_search_base, "field 'linear_index_home_search_base'");
        target.linear_index_home_search_base = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_search_base, "field 'linear_index_home_search_base'");
        view = finder.findRequiredView(source, R.id.tv_index_home_search_recommend, "field 'tv_index_home_search_recommend'");
        target.tv_index_home_search_recommend = (android.widget.TextView) finder.castView(view, R.id.tv_index_home_search_recommend, "field 'tv_index_home_search_recommend'");
        view = finder.findRequiredView(source, R.id.relative_index_home_sign_base, "field 'relative_index_home_sign_base'");
        target.relative_index_home_sign_base = (android.widget.RelativeLayout) finder.castView(view, R.id.relative_index_home_sign_base, "field 'relative_index_home_sign_base'");
        view = finder.findRequiredView(source, R.id.linear_index_home_not_sign_base, "field 'linear_index_home_not_sign_base'");
        target.linear_index_home_not_sign_base = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_not_sign_base, "field 'linear_index_home_not_sign_base'");
        view = finder.findRequiredView(source, R.id.img_index_home_not_sign_pic, "field 'img_index_home_not_sign_pic'");
        // Cast to AppCompatButton to match the fragment's field, which applyThemeColors tints
        // through setSupportBackgroundTintList.
        target.img_index_home_not_sign_pic = (android.support.v7.widget.AppCompatButton) finder.castView(view, R.id.img_index_home_not_sign_pic, "field 'img_index_home_not_sign_pic'");
        view = finder.findRequiredView(source, R.id.img_index_home_not_sign_pic2, "field 'img_index_home_not_sign_pic2'");
        target.img_index_home_not_sign_pic2 = (android.support.v7.widget.AppCompatButton) finder.castView(view, R.id.img_index_home_not_sign_pic2, "field 'img_index_home_not_sign_pic2'");
        view = finder.findRequiredView(source, R.id.tv_index_home_not_sign_remind, "field 'tv_index_home_not_sign_remind'");
        target.tv_index_home_not_sign_remind = (android.widget.TextView) finder.castView(view, R.id.tv_index_home_not_sign_remind, "field 'tv_index_home_not_sign_remind'");
        view = finder.findRequiredView(source, R.id.linear_index_home_sign_base, "field 'linear_index_home_sign_base'");
        target.linear_index_home_sign_base = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_sign_base, "field 'linear_index_home_sign_base'");
        view = finder.findRequiredView(source, R.id.gf_index_home_sign_pic, "field 'gf_index_home_sign_pic'");
        target.gf_index_home_sign_pic = (com.cunoraz.gifview.library.GifView) finder.castView(view, R.id.gf_index_home_sign_pic, "field 'gf_index_home_sign_pic'");
        // A plain View field takes the found view with no castView step, since any view fits it.
        // The same holds for v_index_home_msg_point and viewIndexHomePopClose below.
        view = finder.findRequiredView(source, R.id.layout_title_style4_base, "field 'layoutTitleStyle4Base'");
        target.layoutTitleStyle4Base = view;
        view = finder.findRequiredView(source, R.id.search_edit_border_layout, "field 'search_edit_border_layout'");
        target.search_edit_border_layout = (android.widget.LinearLayout) finder.castView(view, R.id.search_edit_border_layout, "field 'search_edit_border_layout'");
        view = finder.findRequiredView(source, R.id.linear_index_home_msg_base, "field 'linear_index_home_msg_base'");
        target.linear_index_home_msg_base = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_msg_base, "field 'linear_index_home_msg_base'");
        view = finder.findRequiredView(source, R.id.v_index_home_msg_point, "field 'v_index_home_msg_point'");
        target.v_index_home_msg_point = view;
        view = finder.findRequiredView(source, R.id.linear_index_home_msg_base2, "field 'linear_index_home_msg_base2'");
        target.linear_index_home_msg_base2 = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_msg_base2, "field 'linear_index_home_msg_base2'");
        // The fragment's inflateLayout also looks this id up into the static strategyBase, so two
        // fields point at one view.
        view = finder.findRequiredView(source, R.id.index_home_strategy_base, "field 'index_home_strategy_base'");
        target.index_home_strategy_base = (android.widget.LinearLayout) finder.castView(view, R.id.index_home_strategy_base, "field 'index_home_strategy_base'");
        view = finder.findRequiredView(source, R.id.linear_index_home_strategy_btn, "field 'linear_index_home_strategy_btn'");
        target.linear_index_home_strategy_btn = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_strategy_btn, "field 'linear_index_home_strategy_btn'");
        view = finder.findRequiredView(source, R.id.index_home_category_root, "field 'index_home_category_root'");
        target.index_home_category_root = (android.widget.RelativeLayout) finder.castView(view, R.id.index_home_category_root, "field 'index_home_category_root'");
        view = finder.findRequiredView(source, R.id.frame_index_home_tab_base, "field 'frame_index_home_tab_base'");
        target.frame_index_home_tab_base = (android.widget.FrameLayout) finder.castView(view, R.id.frame_index_home_tab_base, "field 'frame_index_home_tab_base'");
        // The field name and the id differ here. The description uses the field name, while the id
        // must match the layout.
        view = finder.findRequiredView(source, R.id.index_home_search_base, "field 'indexHomeNewTopBase'");
        target.indexHomeNewTopBase = (android.widget.LinearLayout) finder.castView(view, R.id.index_home_search_base, "field 'indexHomeNewTopBase'");
        view = finder.findRequiredView(source, R.id.index_home_new_sub_base, "field 'index_home_new_sub_base'");
        target.index_home_new_sub_base = (android.widget.LinearLayout) finder.castView(view, R.id.index_home_new_sub_base, "field 'index_home_new_sub_base'");
        // The layout must declare the app's HackyViewPager class under this id, not a plain
        // ViewPager, or castView fails.
        view = finder.findRequiredView(source, R.id.index_home_view_pager, "field 'indexHomeViewPager'");
        target.indexHomeViewPager = (com.torrodex.shoppingguide.widget.HackyViewPager) finder.castView(view, R.id.index_home_view_pager, "field 'indexHomeViewPager'");
        view = finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'");
        target.linearFloatClose = (android.widget.LinearLayout) finder.castView(view, R.id.linear_float_close, "field 'linearFloatClose'");
        view = finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'");
        target.imageFloatContent = (com.dtk.lib_view.imageview.SuperDraweeView) finder.castView(view, R.id.image_float_index_ad, "field 'imageFloatContent'");
        // refreshLoginTip reads this field from onCreateView right after binding, so this lookup
        // must succeed before that call.
        view = finder.findRequiredView(source, R.id.login_tip_view, "field 'homeLoginTipView'");
        target.homeLoginTipView = (com.torrodex.shoppingguide.widget.HomeLoginTipView) finder.castView(view, R.id.login_tip_view, "field 'homeLoginTipView'");
        view = finder.findRequiredView(source, R.id.linear_index_home_category_pick_remind, "field 'linearIndexHomeCategoryPickRemind'");
        target.linearIndexHomeCategoryPickRemind = (android.widget.LinearLayout) finder.castView(view, R.id.linear_index_home_category_pick_remind, "field 'linearIndexHomeCategoryPickRemind'");
        view = finder.findRequiredView(source, R.id.img_index_home_category_pick_pic, "field 'imgIndexHomeDeploy'");
        target.imgIndexHomeDeploy = (android.widget.ImageView) finder.castView(view, R.id.img_index_home_category_pick_pic, "field 'imgIndexHomeDeploy'");
        view = finder.findRequiredView(source, R.id.index_home_category_pop_base, "field 'linearIndexHomePopBase'");
        target.linearIndexHomePopBase = (android.widget.LinearLayout) finder.castView(view, R.id.index_home_category_pop_base, "field 'linearIndexHomePopBase'");
        view = finder.findRequiredView(source, R.id.index_home_grid_pop_category, "field 'gridViewIndexHomePop'");
        target.gridViewIndexHomePop = (com.torrodex.shoppingguide.widget.MyGridView) finder.castView(view, R.id.index_home_grid_pop_category, "field 'gridViewIndexHomePop'");
        view = finder.findRequiredView(source, R.id.index_home_v_pop_close, "field 'viewIndexHomePopClose'");
        target.viewIndexHomePopClose = view;
    }
    @Override
    public void unbind(T target) {
        target.load_status_view = null;
        target.linear_index_home_search_base = null;
        target.tv_index_home_search_recommend = null;
        target.relative_index_home_sign_base = null;
        target.linear_index_home_not_sign_base = null;
        target.img_index_home_not_sign_pic = null;
        target.img_index_home_not_sign_pic2 = null;
        target.tv_index_home_not_sign_remind = null;
        target.linear_index_home_sign_base = null;
        target.gf_index_home_sign_pic = null;
        target.layoutTitleStyle4Base = null;
        target.search_edit_border_layout = null;
        target.linear_index_home_msg_base = null;
        target.v_index_home_msg_point = null;
        target.linear_index_home_msg_base2 = null;
        target.index_home_strategy_base = null;
        target.linear_index_home_strategy_btn = null;
        target.index_home_category_root = null;
        target.frame_index_home_tab_base = null;
        target.indexHomeNewTopBase = null;
        target.index_home_new_sub_base = null;
        target.indexHomeViewPager = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.homeLoginTipView = null;
        target.linearIndexHomeCategoryPickRemind = null;
        target.imgIndexHomeDeploy = null;
        target.linearIndexHomePopBase = null;
        target.gridViewIndexHomePop = null;
        target.viewIndexHomePopClose = null;
    }
}
