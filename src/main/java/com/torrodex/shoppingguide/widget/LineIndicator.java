package com.torrodex.shoppingguide.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dataoke.shoppingguide.app1341866.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The line under the selected tab title of the search pages, in the app's main colour.
 */
public class LineIndicator extends LinePagerIndicator {

    public LineIndicator(Context context) {
        super(context);
        setColors(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
