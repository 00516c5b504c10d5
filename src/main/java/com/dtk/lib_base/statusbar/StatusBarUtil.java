/*
 * Colours a page's status bar to match its title bar and sets the icon shade. The two public
 * styles each pass a fixed colour and icon choice to one shared apply step, which writes both into
 * the activity's window.
 */
package com.dtk.lib_base.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Status bar to match a page's title bar: white with dark icons, or the app colour with light icons.
 */
public class StatusBarUtil {

    public static void applyWhiteTitleStyle(Activity activity) {
        apply(activity, Color.WHITE, true);
    }

    public static void applyColorTitleStyle(Activity activity) {
        apply(activity, ContextCompat.getColor(activity, R.color.colorPrimary), false);
    }

    private static void apply(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // The window paints a status bar colour only when it draws the system bar backgrounds, so
        // this flag must be set for setStatusBarColor to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Reads the current UI flags so that only the light-status-bar bit is set or cleared and
        // every other flag keeps its value.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
