/*
 * Inflates the earnings layout into itself and keeps its three amount fields. setEarnings fills
 * all three, and the constructor calls it with null so that every field starts at a formatted 0.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ProxyMineEarningsModel;
import com.dtk.lib_base.utinity.MoneyUtil;

/**
 * The earnings module: today's, this month's and last month's estimate (0 when signed out).
 */
public class EarningsView extends LinearLayout {

    private final TextView today;
    private final TextView month;
    private final TextView lastMonth;

    public EarningsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_personal_earnings, this, true);
        setBackgroundResource(R.drawable.shape_personal_list_bac);
        today = (TextView) findViewById(R.id.tv_earnings_today);
        month = (TextView) findViewById(R.id.tv_earnings_month);
        lastMonth = (TextView) findViewById(R.id.tv_earnings_last_month);
        setEarnings(null);
    }

    /** The module's background colour ("#RRGGBB"); empty keeps the default. */
    public void setColorString(String color) {
        // Only null or empty input is skipped. Any other string goes to Color.parseColor, which
        // throws IllegalArgumentException when it can't parse it.
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setEarnings(ProxyMineEarningsModel earnings) {
        // Each amount goes through MoneyUtil.formatMoney. Null earnings give "0" for all three,
        // the same state the constructor sets.
        today.setText(MoneyUtil.formatMoney(earnings == null ? "0" : earnings.getTodayEstimate()));
        month.setText(MoneyUtil.formatMoney(earnings == null ? "0" : earnings.getMonthEstimate()));
        lastMonth.setText(MoneyUtil.formatMoney(earnings == null ? "0" : earnings.getLastMonthEstimate()));
    }
}
