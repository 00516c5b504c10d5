package com.torrodex.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a top view in as the page scrolls down over the first 48dp, and out again above it.
 */
public class ScrollHelper {

    public static void handleScroll(Context context, int scrollY, int oldScrollY, View view) {
        // 48dp in pixels: at density 3 that is 144px, so a scrollY of 72 gives alpha 0.5.
        float range = 48 * context.getResources().getDisplayMetrics().density;
        // Negative overscroll counts as 0, and the alpha stops at 1; oldScrollY is not read.
        view.setAlpha(Math.min(1f, Math.max(0, scrollY) / range));
    }
}
