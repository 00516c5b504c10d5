/*
 * Checks three groups of shared helpers under Robolectric: money text parsing and formatting with
 * phone masking, the floating page-counter and back-to-top buttons of a list, and analytics route
 * joining with event recording. Each test calls static helpers directly. It reads results from
 * return values, from view state, or from the event list that AnalyticsService keeps. The last
 * test reads only the newest event, so it depends on trackEvent having appended to that list
 * before it returns.
 */
package com.torrodex.shoppingguide.shared;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.torrodex.shoppingguide.util.FloatButtonUtil;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.stubanalytics.AnalyticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void moneyIsParsedAndShownWithoutTrailingZeros() {
        // A leading space still parses. Null and non-numeric text both fall back to 0 rather than
        // throwing, and a delta of 0 demands an exact match.
        assertEquals(12.5, MoneyUtil.parseDouble(" 12.50"), 0);
        assertEquals(0, MoneyUtil.parseDouble(null), 0);
        assertEquals(0, MoneyUtil.parseDouble("abc"), 0);
        // Trailing zeros and a bare decimal point are dropped, so "12.50" gives "12.5" and "12.00"
        // gives "12". Text that is not a number comes back unchanged.
        assertEquals("12.5", MoneyUtil.formatMoney("12.50"));
        assertEquals("12", MoneyUtil.formatMoney("12.00"));
        assertEquals("0", MoneyUtil.formatMoney("0.00"));
        assertEquals("100", MoneyUtil.formatMoney("100"));
        assertEquals("abc", MoneyUtil.formatMoney("abc"));
        // An 11-digit number keeps its first three and last four digits with four asterisks
        // between them. A 4-character string is returned as it is.
        assertEquals("138****1234", MoneyUtil.hidePhone("13812341234"));
        assertEquals("1234", MoneyUtil.hidePhone("1234"));
    }

    @Test
    public void floatButtonsShowPastTheFirstPageAndScrollToTop() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        View base = new View(context);
        TextView current = new TextView(context);
        TextView total = new TextView(context);
        View toTop = new View(context);
        // A one-element array lets the anonymous RecyclerView write the requested position back to
        // the test. The -1 marks that no scroll has happened yet.
        final int[] scrolledTo = {-1};
        // Overriding scrollToPosition records the target instead of scrolling, since this list has
        // no adapter or layout manager.
        RecyclerView list = new RecyclerView(context) {
            @Override
            public void scrollToPosition(int position) {
                scrolledTo[0] = position;
            }
        };
        // With 10 as the third argument, position 9 keeps the base hidden and position 10 shows
        // it. The current label then reads position plus one ("11"), and the total label is the
        // given text "30".
        FloatButtonUtil.updateFloatButton(9, "30", 10, base, current, total, toTop, list);
        assertEquals(View.GONE, base.getVisibility());
        FloatButtonUtil.updateFloatButton(10, "30", 10, base, current, total, toTop, list);
        assertEquals(View.VISIBLE, base.getVisibility());
        assertEquals("11", current.getText().toString());
        assertEquals("30", total.getText().toString());
        // The helper has wired toTop's click to scroll the list back to position 0.
        toTop.performClick();
        assertEquals(0, scrolledTo[0]);

        View num = new View(context);
        // An argument of 0 shows the number view and hides the top button, and 1 swaps them.
        FloatButtonUtil.switchFloatButton(0, num, toTop);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals(View.GONE, toTop.getVisibility());
        FloatButtonUtil.switchFloatButton(1, num, toTop);
        assertEquals(View.GONE, num.getVisibility());
        assertEquals(View.VISIBLE, toTop.getVisibility());
    }

    @Test
    public void routesStackAndEventsReachTheAnalyticsService() {
        // With the flag false and a non-empty base, the new segment is joined after a "/". An
        // empty base, or a true flag, yields just the new segment.
        assertEquals("首页/分类1", AnalyticsHelper.appendRoute(false, "首页", "分类1"));
        assertEquals("分类1", AnalyticsHelper.appendRoute(false, "", "分类1"));
        assertEquals("分类1", AnalyticsHelper.appendRoute(true, "首页", "分类1"));

        JumpBean jump = new JumpBean();
        jump.setJump_type(JumpHelper.JUMP_TYPE_BRAND);
        jump.setJump_value("b1");
        // The jump type and value are copied into the properties, and the brand type constant
        // comes out in the event as the string "17".
        Properties properties = AnalyticsHelper.buildJumpProperties(new Properties(), jump);
        AnalyticsHelper.trackEvent(RuntimeEnvironment.getApplication(), "click", "banner1", "首页", "normal", properties);
        List<Map<String, String>> events = AnalyticsService.getEvents();
        // Only the last entry is checked, because the service's list may already hold events
        // tracked by earlier calls.
        Map<String, String> event = events.get(events.size() - 1);
        assertEquals("click", event.get("event"));
        assertEquals("banner1", event.get("name"));
        assertEquals("首页", event.get("route"));
        assertEquals("17", event.get("jump_type"));
        assertEquals("b1", event.get("jump_value"));
    }
}
