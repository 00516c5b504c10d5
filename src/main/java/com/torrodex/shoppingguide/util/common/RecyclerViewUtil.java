package com.torrodex.shoppingguide.util.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView helpers.
 */
public class RecyclerViewUtil {

    /** Scrolls the list so that the item at position is the first one shown. */
    public static void moveToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // An offset of 0 puts the item at the top; plain scrollToPosition only brings it into
        // view, which may leave it at the bottom.
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
