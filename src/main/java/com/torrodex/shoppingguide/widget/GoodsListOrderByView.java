package com.torrodex.shoppingguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The sort bar over a goods list: one option per entry of goods_list_order_by (default, sales,
 * price), the chosen one selected; choosing another tells the listener its index.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangedListener {
        void onOrderChanged(int order);
    }

    private int order;
    private OnOrderChangedListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String[] labels = getResources().getStringArray(R.array.goods_list_order_by);
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setText(labels[i]);
            option.setTextColor(getResources().getColorStateList(R.color.selector_goods_list_order_by_text));
            option.setSelected(i == 0);
            option.setOnClickListener(v -> select(index));
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (index == order) {
            return;
        }
        order = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onOrderChanged(index);
        }
    }
}
