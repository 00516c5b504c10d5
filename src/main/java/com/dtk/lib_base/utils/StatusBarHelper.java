package com.dtk.lib_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Immersive status bar: the window draws under a transparent status bar, and the page's title bar
 * is padded down by the bar's height.
 */
public class StatusBarHelper {

    /**
     * darkText asks for dark status-bar icons, for light title bars (Android 6 and later).
     */
    public static void setStatusBar(Activity activity, View titleBar, boolean darkText) {
        Window window = activity.getWindow();
        // A translucent status flag would tint the bar over the transparent colour, so it is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content run under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed while the bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from Android 6 (M); below that the icons stay
        // light.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // This adds to the existing top padding, so calling it twice on one title bar pads it
        // twice.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DensityUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
