/*
 * Creates a toast with a custom layout that shows a message near the top of the screen, below the
 * status bar.
 */
package com.torrodex.shoppingguide.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Content ：新消息到达提示
 */

public class NewArrivalToast extends Toast {
    public NewArrivalToast(Context context) {
        super(context);
    }

    /**
     * Builds a plain Toast, not a NewArrivalToast, shown for the given duration.
     */
    public static Toast createArrivalToast(Context context, CharSequence msg, int duration) {
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_toast_news_arrival, null);
        TextView text = (TextView) layout.findViewById(R.id.tv_toast_arrival);
        text.setText(msg);
        toast.setView(layout);
        toast.setDuration(duration);
        // The y offset is the status bar height plus 75 dp, both from DensityUtil; if those return
        // 72 and 225, the toast sits 297 px from the top.
        toast.setGravity(Gravity.TOP, 0, DensityUtil.getStatusBarHeight() + DensityUtil.dp2px(75.0));
        return toast;
    }
}
