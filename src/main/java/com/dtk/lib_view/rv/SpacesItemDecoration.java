package com.dtk.lib_view.rv;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a space (in dp) on each side of every item of a list or grid, and above and below it only
 * when includeEdge is true.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;
    private final boolean includeEdge;

    public SpacesItemDecoration(int spaceDp, boolean includeEdge) {
        this.spaceDp = spaceDp;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Dp is turned into pixels, rounded to the nearest pixel. Example: 5dp at density 2.75
        // gives 13.75 + 0.5, which truncates to 14px.
        int space = (int) (spaceDp * view.getResources().getDisplayMetrics().density + 0.5f);
        // Each item gets the space on both sides, so two neighbours end up 2 × space apart.
        outRect.set(space, includeEdge ? space : 0, space, includeEdge ? space : 0);
    }
}
