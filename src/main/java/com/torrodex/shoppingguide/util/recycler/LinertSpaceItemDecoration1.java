package com.torrodex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical list's gap: space pixels above every row.
 */
public class LinertSpaceItemDecoration1 extends RecyclerView.ItemDecoration {

    private final int space;

    public LinertSpaceItemDecoration1(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
