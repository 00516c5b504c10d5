// Stand-in for BaseRecyclerViewAdapterHelper's view holder (com.github.CymChad, not served by the registry).
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** A row's holder with lookups of the row's views by id. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    /** Hands a click on this view of the row to the adapter's child click listener. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        // A view id the row lacks throws here; the library skips such a view.
        getView(viewId).setOnClickListener(v -> adapter.onChildClick(v, getAdapterPosition()));
        return this;
    }

    /** Hands a long press on this view of the row to the adapter's child long-click listener. */
    public BaseViewHolder addOnLongClickListener(@IdRes int viewId) {
        getView(viewId).setOnLongClickListener(v -> adapter.onChildLongClick(v, getAdapterPosition()));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
