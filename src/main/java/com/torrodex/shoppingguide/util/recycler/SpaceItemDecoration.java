package com.torrodex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrodex.shoppingguide.util.display.DensityUtil;

/**
 * Spacing between list items. TYPE_GOODS_GRID: a two-column grid with an even gap between the
 * columns and under each row. TYPE_HORIZONTAL: a horizontal list with the gap right of every item
 * but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_GOODS_GRID = 10024;
    public static final int TYPE_HORIZONTAL = 10102;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (type == TYPE_HORIZONTAL) {
            outRect.right = position == state.getItemCount() - 1 ? 0 : space;
        } else if (type == TYPE_GOODS_GRID) {
            if (position % 2 == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
            outRect.bottom = space;
        }
    }
}
