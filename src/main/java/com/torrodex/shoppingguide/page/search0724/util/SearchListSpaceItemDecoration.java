package com.torrodex.shoppingguide.page.search0724.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Spacing of the search result list: with two columns, the goods that take one column get spaceDp
 * between the columns and below each row; a list (one column) gets none.
 */
public class SearchListSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int space;

    public SearchListSpaceItemDecoration(Context context, int spanCount, int spaceDp) {
        this.spanCount = spanCount;
        space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only grid items get spacing. One column, or layout params of another manager, get none.
        if (spanCount < 2 || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Items spanning more than one column, such as full-width rows, get no spacing.
        if (lp.getSpanSize() == 1) {
            // Outer edges get the full space and inner edges half, so two neighbours add up to one
            // space. With a 10px space and two columns, the offsets are 10 and 5, then 5 and 10.
            outRect.left = lp.getSpanIndex() == 0 ? space : space / 2;
            outRect.right = lp.getSpanIndex() == spanCount - 1 ? space : space / 2;
            outRect.bottom = space;
        }
    }
}
