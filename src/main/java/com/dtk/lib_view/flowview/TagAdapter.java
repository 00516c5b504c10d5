/*
 * Holds the item list for a TagFlowLayout. The layout registers itself through attach and calls
 * getView for each position; notifyDataChanged asks that layout to rebuild all tag views.
 */
package com.dtk.lib_view.flowview;

import android.view.View;

import java.util.List;

/**
 * Gives a TagFlowLayout one view per item; notifyDataChanged builds the views again.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * A null list counts as no items.
     */
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Does nothing until the adapter has been set on a layout.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
