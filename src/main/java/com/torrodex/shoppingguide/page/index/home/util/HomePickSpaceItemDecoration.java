package com.torrodex.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Spacing of a two-column staggered goods grid: half the space on each column's inner side and
 * the space under every item; full-span items get no side space.
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        // Converted to pixels once. If dp2px gives 30, each column gets 15 on its inner side (a 30
        // gutter) and 30 below.
        space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This cast fails unless the list uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (!params.isFullSpan()) {
            // Any span other than 0 is treated as the right column, so only two columns space
            // correctly. An odd space such as 31 leaves a gutter of 30.
            if (params.getSpanIndex() == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
        }
        outRect.bottom = space;
    }
}
