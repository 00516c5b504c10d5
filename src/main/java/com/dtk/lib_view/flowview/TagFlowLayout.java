/*
 * Fills the flow layout with one view per adapter position and keeps the selected positions in a
 * set. showTags rebuilds every view and restores each view's selected state from that set. A tap
 * toggles the tapped position, then tells the select listener and the tag click listener, in that
 * order.
 */
package com.dtk.lib_view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags made by a TagAdapter. A tap on a tag goes to the tag click listener and
 * toggles the tag's selection, which the select listener hears.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    /**
     * Holds positions, not items. The set is kept through notifyDataChanged, so selection follows
     * positions across a data change.
     */
    private final Set<Integer> selected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The selection is cleared before the views are built, so a new adapter starts with nothing
     * selected.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        selected.clear();
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Needs an adapter, so it runs only after setAdapter. The raw type lets getItem's result be
     * passed back to getView, which the wildcard type would not allow.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void showTags() {
        removeAllViews();
        TagAdapter tags = adapter;
        for (int i = 0; i < tags.getCount(); i++) {
            View tag = tags.getView(this, i, tags.getItem(i));
            tag.setSelected(selected.contains(i));
            final int position = i;
            // The position is captured for each view, so the tap handler knows which index to
            // toggle without looking up the child.
            tag.setOnClickListener(v -> onTagTap(v, position));
            addView(tag);
        }
    }

    private void onTagTap(View tag, int position) {
        // remove returns false when the position was not selected, and then it is added: a tap
        // selects an unselected tag and unselects a selected one.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        tag.setSelected(selected.contains(position));
        if (onSelectListener != null) {
            // The listener gets a copy, so changing it does not change the layout's selection.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            // The boolean this returns is not used.
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
