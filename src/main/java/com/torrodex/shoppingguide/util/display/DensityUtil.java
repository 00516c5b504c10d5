package com.torrodex.shoppingguide.util.display;

import android.content.res.Resources;

/**
 * Screen-size helpers over the system display metrics, so callers need no context.
 */
public class DensityUtil {

    public static int dp2px(double dp) {
        // Adding 0.5 rounds to the nearest pixel: 1.5dp at density 3 is 4.5, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system has no such dimen.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of a top block under a transparent status bar: the status bar plus a 48dp title bar.
     */
    public static int getTopBarHeight() {
        return getStatusBarHeight() + dp2px(48.0);
    }
}
