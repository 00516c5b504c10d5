/*
 * Draws a row of equal-width text items for sorting and filtering the search results and reports
 * the user's choices through three listeners. The current sort lives in orderBy. Tapping a sort
 * item changes it, repaints the bar and notifies the sort listener, while the coupon and owner
 * items toggle their own selected state and notify their listeners. paint derives each item's
 * selected state, its color and the price arrow from orderBy and the selections, so it runs after
 * each change. setOption and reset let the page show or hide items and restore the default without
 * calling any listener.
 */
package com.torrodex.shoppingguide.page.search0724.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The order and filter bar above the search results: sorts (综合 "average", 销量 "sales", 最新
 * "new", 价格 "price_asc" then "price_desc" on each tap) and switches (有券, 京东自营). setOption
 * shows or hides the price sort ("price") and the switches ("filter_coupon", "filter_jd_sale").
 */
public class SearchOrderFilterBarView extends LinearLayout {

    public interface OnSortChangeListener {
        void onSortChange(String orderBy);
    }

    public interface OnCouponChangeListener {
        /**
         * changeResult is the coupon item's new selected state.
         */
        void onCouponChange(boolean changeResult);
    }

    public interface OnOwnerChangeListener {
        /**
         * isGid is the owner item's new selected state.
         */
        void onOwnerChange(boolean isGid);
    }

    private final TextView average;
    private final TextView sales;
    private final TextView newest;
    private final TextView price;
    private final TextView coupon;
    private final TextView owner;
    /**
     * Never null once the constructor ends: reset sets it, and paint relies on that when it calls
     * startsWith.
     */
    private String orderBy;
    private OnSortChangeListener onSortChangeListener;
    private OnCouponChangeListener onCouponChangeListener;
    private OnOwnerChangeListener onOwnerChangeListener;

    public SearchOrderFilterBarView(Context context) {
        this(context, null);
    }

    public SearchOrderFilterBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchOrderFilterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        average = addItem(R.string.search_order_average);
        sales = addItem(R.string.search_order_sales);
        newest = addItem(R.string.search_order_new);
        price = addItem(R.string.search_order_price);
        coupon = addItem(R.string.search_filter_coupon);
        owner = addItem(R.string.search_filter_jd_self);
        // Hidden until setOption shows it with "filter_jd_sale".
        owner.setVisibility(GONE);
        average.setOnClickListener(v -> sort("average"));
        sales.setOnClickListener(v -> sort("sales"));
        newest.setOnClickListener(v -> sort("new"));
        // Price toggles: from any other order the first tap gives price_asc, the next gives
        // price_desc, then price_asc again.
        price.setOnClickListener(v -> sort("price_asc".equals(orderBy) ? "price_desc" : "price_asc"));
        coupon.setOnClickListener(v -> {
            // The selected state is the switch's value; it flips first so paint and the listener
            // both see the new one.
            coupon.setSelected(!coupon.isSelected());
            paint();
            if (onCouponChangeListener != null) {
                onCouponChangeListener.onCouponChange(coupon.isSelected());
            }
        });
        owner.setOnClickListener(v -> {
            owner.setSelected(!owner.isSelected());
            paint();
            if (onOwnerChangeListener != null) {
                onOwnerChangeListener.onOwnerChange(owner.isSelected());
            }
        });
        // Runs last because paint reads every item and orderBy, which exist only at this point.
        reset();
    }

    private TextView addItem(int text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(13);
        item.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels with the screen density, e.g. 25 px at density 2.5.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        // Width 0 with weight 1 splits the bar evenly among the visible items; a GONE item takes
        // no share.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    public void setOnSortChangeListener(OnSortChangeListener listener) {
        onSortChangeListener = listener;
    }

    public void setOnCouponChangeListener(OnCouponChangeListener listener) {
        onCouponChangeListener = listener;
    }

    public void setOnOwnerChangeListener(OnOwnerChangeListener listener) {
        onOwnerChangeListener = listener;
    }

    public void setOption(String option, boolean show) {
        // An unknown option name matches no item and is ignored.
        TextView item = "price".equals(option) ? price : "filter_coupon".equals(option) ? coupon
                : "filter_jd_sale".equals(option) ? owner : null;
        if (item != null) {
            item.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Back to 综合 with the switches off, without telling the listeners. */
    public void reset() {
        orderBy = "average";
        coupon.setSelected(false);
        owner.setSelected(false);
        paint();
    }

    private void sort(String newOrder) {
        // A tap on the sort already chosen does nothing, so the listener hears only real changes.
        if (newOrder.equals(orderBy)) {
            return;
        }
        orderBy = newOrder;
        paint();
        if (onSortChangeListener != null) {
            onSortChangeListener.onSortChange(orderBy);
        }
    }

    private void paint() {
        average.setSelected("average".equals(orderBy));
        sales.setSelected("sales".equals(orderBy));
        newest.setSelected("new".equals(orderBy));
        // Both price orders mark the price item as selected.
        price.setSelected(orderBy.startsWith("price"));
        // The arrow shows the direction: ↑ for price_asc, ↓ for price_desc, and none for other
        // orders.
        price.setText(getResources().getString(R.string.search_order_price)
                + ("price_asc".equals(orderBy) ? "↑" : "price_desc".equals(orderBy) ? "↓" : ""));
        for (TextView item : new TextView[]{average, sales, newest, price, coupon, owner}) {
            item.setTextColor(ContextCompat.getColor(getContext(),
                    item.isSelected() ? R.color.colorPrimary : R.color.color_888888));
        }
    }
}
