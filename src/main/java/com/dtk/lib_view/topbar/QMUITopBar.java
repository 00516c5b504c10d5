/*
 * Builds its title and back views in code rather than from a layout. setTitle creates one centred
 * title on first use and only changes its text afterwards. The back control is a text view pinned
 * to the left. Both methods return the view they made, so the caller can attach listeners or
 * restyle it.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * A page's title bar: a centred title and, when asked for, a back button on the left.
 */
public class QMUITopBar extends RelativeLayout {

    private TextView titleView;

    public QMUITopBar(Context context) {
        super(context);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView setTitle(String title) {
        // The title view is made once; later calls reuse it, so repeated titles do not stack.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(getResources().getColor(R.color.color_text_dark));
            titleView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(titleView, params);
        }
        titleView.setText(title);
        return titleView;
    }

    /**
     * Each call adds a new view, so calling it twice gives two back controls. No click behaviour
     * is set here; the caller adds it on the returned view.
     */
    public View addLeftBackImageButton() {
        // the back button is a word, the app has no art for it
        TextView back = new TextView(getContext());
        back.setText(R.string.top_bar_back);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.setTextColor(getResources().getColor(R.color.color_text_dark));
        back.setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated to a whole number: at density 1.5 this is 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        back.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(back, params);
        return back;
    }
}
