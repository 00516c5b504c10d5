package com.dtk.lib_base.screen;

import android.content.Context;

import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Screen sizes for callers that hold a context; the sizes come from DensityUtil.
 */
public class ScreenUtil {

    /**
     * The context is not used here; both sizes come from DensityUtil alone.
     */
    public static int dp2px(Context context, int dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtil.getStatusBarHeight();
    }
}
