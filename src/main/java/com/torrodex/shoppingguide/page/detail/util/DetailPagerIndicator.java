/*
 * Draws one dot view per ViewPager page inside the given LinearLayout and restyles them when a
 * page is selected. The constructor reads the adapter's page count once and builds every dot, with
 * the first one wide and selected. onPageSelected then resizes and re-skins each dot so that only
 * the selected page's dot is 15×5 dp and the rest are 5×5 dp. The class never registers itself, so
 * the caller must add it to the ViewPager as its page change listener for selection updates to
 * arrive.
 */
package com.torrodex.shoppingguide.page.detail.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrodex.shoppingguide.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    private LinearLayout container;
    private int pageCount;
    private int normalDrawable;
    private int selectDrawable;

    /**
     * Dots in page order, so index i is the dot for page i modulo pageCount.
     */
    private List<View> dotViews = new ArrayList<View>();

    public DetailPagerIndicator(Context context, ViewPager viewPager, LinearLayout container, int normalDrawable,
                                int selectDrawable) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.normalDrawable = normalDrawable;
        this.selectDrawable = selectDrawable;
        // The adapter must already be set on the ViewPager, and the count is captured only here,
        // so pages added later get no dot.
        this.pageCount = this.viewPager.getAdapter().getCount();

        for (int i = 0; i < pageCount; i++) {
            View dotView = new View(context);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT));
            params.leftMargin = DensityUtil.dp2px(2.5);
            params.rightMargin = DensityUtil.dp2px(2.5);
            // Dot 0 starts in the selected style, which matches the pager only while it opens on
            // page 0.
            if (i == 0) {
                dotView.setBackgroundResource(selectDrawable);
                params.height = DensityUtil.dp2px(5.0);
                params.width = DensityUtil.dp2px(15.0);
            } else {
                dotView.setBackgroundResource(normalDrawable);
                params.height = DensityUtil.dp2px(5.0);
                params.width = DensityUtil.dp2px(5.0);
            }
            // Each dot keeps 2.5 dp on both sides, so neighbouring dots sit 5 dp apart.
            container.addView(dotView, params);
            dotViews.add(dotView);
        }
    }

    /**
     * Scroll progress is ignored, so dots change only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // Taking the modulo maps larger positions onto a dot; with 3 pages, position 7 gives 7
            // % 3 = 1, so dot 1 is selected. The body only runs when pageCount > 0, so the modulo
            // never divides by zero.
            if (position % pageCount == i) {
                // Fresh params are built each time so the selected dot widens to 15 dp while
                // keeping the same 5 dp height and margins.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT));
                params.leftMargin = DensityUtil.dp2px(2.5);
                params.rightMargin = DensityUtil.dp2px(2.5);
                params.height = DensityUtil.dp2px(5.0);
                params.width = DensityUtil.dp2px(15.0);
                dotViews.get(i).setLayoutParams(params);
                dotViews.get(i).setBackgroundResource(selectDrawable);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                                .WRAP_CONTENT));
                params.leftMargin = DensityUtil.dp2px(2.5);
                params.rightMargin = DensityUtil.dp2px(2.5);
                params.height = DensityUtil.dp2px(5.0);
                params.width = DensityUtil.dp2px(5.0);
                dotViews.get(i).setLayoutParams(params);
                dotViews.get(i).setBackgroundResource(normalDrawable);
            }
        }

    }

    /**
     * Scroll state changes are not used for the dots.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
