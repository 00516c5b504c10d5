package com.torrodex.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * The floating buttons over a goods list: "position / total" and back-to-top.
 */
public class FloatButtonUtil {

    /**
     * Shows the float buttons once the list is scrolled past the first page, with the position
     * (1-based) and the total; back-to-top scrolls the list to its start.
     */
    public static void updateFloatButton(int position, String total, int pageSize, View floatBase,
                                         TextView current, TextView totalText, View toTop,
                                         final RecyclerView list) {
        // Position is 0-based, so with pageSize 20 the buttons stay hidden at position 19 and show
        // from position 20, the 21st item.
        floatBase.setVisibility(position >= pageSize ? View.VISIBLE : View.GONE);
        // Shown 1-based: position 0 reads "1".
        current.setText(String.valueOf(position + 1));
        totalText.setText(total);
        // The listener is set again on each call and replaces the previous one.
        toTop.setOnClickListener(v -> list.scrollToPosition(0));
    }

    /**
     * State 0 shows the count and hides back-to-top; any other state does the opposite.
     */
    public static void switchFloatButton(int state, View numLayout, View toTopLayout) {
        numLayout.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        toTopLayout.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }
}
