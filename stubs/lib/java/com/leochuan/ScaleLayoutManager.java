// Stand-in for leochuan's ScaleLayoutManager (rouchuan.viewpagerlayoutmanager, not served by the
// registry): the pages of a ViewPagerLayoutManager, shrunk the further they are from the middle.
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Scales each page between 0.8 (a page and itemSpace pixels away) and 1 (centred). */
public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private final int itemSpace;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context);
        this.itemSpace = itemSpace;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /**
     * itemSpace only sets how fast the scale falls; unlike the library, it adds no gap between
     * pages.
     */
    private void scaleChildren() {
        int middle = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float away = Math.min(1f, Math.abs(centreOf(child) - middle) / (float) Math.max(1, child.getWidth() + itemSpace));
            float scale = 1f - 0.2f * away;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
