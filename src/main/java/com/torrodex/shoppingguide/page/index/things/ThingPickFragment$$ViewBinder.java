/*
 * Connects a ThingPickFragment to the views in its layout. bind finds each view by resource id,
 * casts it to the field's type and stores it on the fragment. It also attaches click handlers that
 * forward to openCategoryChoice and dismissCategoryChoice. unbind clears the same twelve fields,
 * so they hold views only between the two calls.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1341866.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets one binder fill the fields of ThingPickFragment or any subclass, since
 * it writes the package-visible fields directly.
 */
public class ThingPickFragment$$ViewBinder<T extends ThingPickFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the quoted field when the id is missing
        // from the layout, so every id used here must exist there. castView then checks that the
        // found view matches the field's type.
        target.viewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.sub_viewpager, "field 'viewpager'"), R.id.sub_viewpager, "field 'viewpager'");
        target.magicIndicator = (MagicIndicator) finder.castView((View) finder.findRequiredView(source, R.id.sub_indicator, "field 'magicIndicator'"), R.id.sub_indicator, "field 'magicIndicator'");
        target.pop_line = (View) finder.findRequiredView(source, R.id.pop_line, "field 'pop_line'");
        // The arrow view is looked up once and serves both as the field and as the click target,
        // which is why the description string names both uses.
        View view = (View) finder.findRequiredView(source, R.id.img_arrrow_choise, "field 'img_arrow' and method 'openCategoryChoice'");
        target.img_arrow = (AppCompatImageView) finder.castView(view, R.id.img_arrrow_choise, "field 'img_arrow'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps calls openCategoryChoice only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openCategoryChoice();
            }
        });
        target.tvFloatBtnNumCurrent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'"), R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'"), R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        target.linearFloatBtnNum = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'"), R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        target.linearFloatBtnToTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'"), R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
        target.relativeFloatBtn = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative_float_btn, "field 'relativeFloatBtn'"), R.id.relative_float_btn, "field 'relativeFloatBtn'");
        // This is the same pattern for the close arrow inside the category panel; its click hides
        // the panel through dismissCategoryChoice.
        View view2 = (View) finder.findRequiredView(source, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise' and method 'dismissCategoryChoice'");
        target.imgPopArrrowChoise = (AppCompatImageView) finder.castView(view2, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissCategoryChoice();
            }
        });
        target.user_pop_choice_things_category = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'"), R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'");
        target.recycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field keeps the fragment from holding the old view tree once its views
        // are gone. The click listeners set in bind are left on the views.
        target.viewpager = null;
        target.magicIndicator = null;
        target.pop_line = null;
        target.img_arrow = null;
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;
        target.linearFloatBtnNum = null;
        target.linearFloatBtnToTop = null;
        target.relativeFloatBtn = null;
        target.imgPopArrrowChoise = null;
        target.user_pop_choice_things_category = null;
        target.recycleView = null;
    }
}
