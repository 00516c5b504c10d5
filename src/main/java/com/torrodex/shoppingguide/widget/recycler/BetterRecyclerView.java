/*
 * Keeps its own list of decorations in step with RecyclerView's, so getItemDecorationCount can
 * report how many are attached. Each add appends one entry and each remove drops one matching
 * entry.
 */
package com.torrodex.shoppingguide.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's goods-list RecyclerView; it also tells how many item decorations it holds.
 */
public class BetterRecyclerView extends RecyclerView {

    private final List<ItemDecoration> decorations = new ArrayList<>();

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor, int index) {
        super.addItemDecoration(decor, index);
        // In the superclass the index only orders drawing, but this list just counts, so it does
        // not keep that order.
        decorations.add(decor);
    }

    @Override
    public void removeItemDecoration(ItemDecoration decor) {
        super.removeItemDecoration(decor);
        // Removing a decoration that was never added leaves the count unchanged, since List.remove
        // then finds nothing.
        decorations.remove(decor);
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }
}
