/*
 * Covers small page helpers under Robolectric: turning order-status labels into codes and codes
 * into labels, the detail pager's dot indicator, and the points text templates. The indicator test
 * gives it a three-page pager whose adapter only answers count and view identity. That is enough
 * for the indicator to create one dot per page and react to onPageSelected.
 */
package com.torrodex.shoppingguide.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torrodex.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.torrodex.shoppingguide.page.detail.util.OrderStatusUtil;
import com.torrodex.shoppingguide.page.point.texts.PointTexts;
import com.torrodex.shoppingguide.util.display.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void orderStatusLabelsAndCodes() {
        // Known labels map to their code strings. Unknown text and null both map to "" instead of
        // throwing.
        assertEquals("HAS_PAID", OrderStatusUtil.toStatusCode("已付款"));
        assertEquals("HAS_LOSE_EFFICACY", OrderStatusUtil.toStatusCode("已失效"));
        assertEquals("", OrderStatusUtil.toStatusCode("unknown"));
        assertEquals("", OrderStatusUtil.toStatusCode(null));
        // The boolean decides whether the expired code is labelled "--" or gets an empty label.
        assertEquals("--", OrderStatusUtil.toStatusLabel("HAS_LOSE_EFFICACY", true));
        assertEquals("", OrderStatusUtil.toStatusLabel("HAS_LOSE_EFFICACY", false));
    }

    @Test
    public void pagerIndicatorWidensTheSelectedDot() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        // This minimal adapter only reports three pages and matches views by identity; the
        // indicator reads just the page count from it.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        LinearLayout dots = new LinearLayout(RuntimeEnvironment.getApplication());
        DetailPagerIndicator indicator = new DetailPagerIndicator(RuntimeEnvironment.getApplication(), pager, dots,
                com.dataoke.shoppingguide.app1341866.R.drawable.shape_view_pager_dot_normal,
                com.dataoke.shoppingguide.app1341866.R.drawable.shape_view_pager_dot_selected);
        // One dot is built per page. The first starts selected at 15dp wide, and the others are
        // 5dp.
        assertEquals(3, dots.getChildCount());
        assertEquals(DensityUtil.dp2px(15.0), dots.getChildAt(0).getLayoutParams().width);
        // a looping pager's position 5 is page 2
        indicator.onPageSelected(5);
        // 5 % 3 = 2, so dot 0 shrinks back to 5dp and dot 2 widens to 15dp.
        assertEquals(DensityUtil.dp2px(5.0), dots.getChildAt(0).getLayoutParams().width);
        assertEquals(DensityUtil.dp2px(15.0), dots.getChildAt(2).getLayoutParams().width);
    }

    @Test
    public void shareRewardRuleTakesThePoints() {
        // shareRewardRules is a format string whose %s takes the point count, so "30" yields "您可获得
        // 30 积分". The FAQ text must open with its first question.
        assertTrue(String.format(PointTexts.shareRewardRules, "30").contains("您可获得 30 积分"));
        assertTrue(PointTexts.pointFaq.startsWith("Q：什么是积分？"));
    }
}
