// Stand-in for leochuan's ViewPagerLayoutManager (rouchuan.viewpagerlayoutmanager, not served by the
// registry), kept plain: a horizontal list that reports the page centred when a scroll settles.
// Infinite scrolling is only stored; the items run end to end.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A horizontal LinearLayoutManager whose listener hears the centred position and scroll states. */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /** Told the centred page once a scroll settles, and every scroll state change. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private OnPageChangeListener listener;
    private boolean infinite;
    private int currentPosition = -1;

    public ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /** The adapter position of the child nearest the middle, or -1 with no children. */
    public int getCurrentPosition() {
        int middle = getWidth() / 2;
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(centreOf(child) - middle) < Math.abs(centreOf(nearest) - middle)) {
                nearest = child;
            }
        }
        return nearest == null ? -1 : getPosition(nearest);
    }

    int centreOf(View child) {
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener == null) {
            return;
        }
        listener.onPageScrollStateChanged(state);
        int position = getCurrentPosition();
        if (state == RecyclerView.SCROLL_STATE_IDLE && position != currentPosition && position >= 0) {
            currentPosition = position;
            listener.onPageSelected(position);
        }
    }
}
