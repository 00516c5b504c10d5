// Stand-in for MagicIndicator's UIUtil (MagicIndicator, not served by the registry).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Unit conversion. */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
