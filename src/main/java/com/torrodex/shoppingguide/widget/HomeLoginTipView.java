package com.torrodex.shoppingguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The bar at the foot of the home tab that asks the user to log in; its button does what the
 * page hands to setOnLoginClickListener.
 */
public class HomeLoginTipView extends LinearLayout {

    public HomeLoginTipView(Context context) {
        this(context, null);
    }

    public HomeLoginTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoginTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.color_home_login_tip_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.home_login_tip_padding);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(context).inflate(R.layout.layout_home_login_tip, this);
    }

    public void setOnLoginClickListener(OnClickListener listener) {
        findViewById(R.id.home_login_tip_button).setOnClickListener(listener);
    }
}
