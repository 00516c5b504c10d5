/*
 * Shows each column entry as an image and a name, and hands the tapped entry to the caller's
 * listener. The list is held as passed in and read by position on each bind.
 */
package com.torrodex.shoppingguide.page.index.nine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ColumnBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.List;

/**
 * Entries of a column shown as picture and name (the 9.9 gatherings, the brands of a brand
 * category); a click hands the entry to the listener.
 */
public class ColumnEntryAdapter extends RecyclerView.Adapter<ColumnEntryAdapter.Holder> {

    public interface OnEntryClickListener {
        void onEntryClick(ColumnBean.Entry entry);
    }

    /**
     * May be null; getItemCount then reports 0, so nothing binds.
     */
    private final List<ColumnBean.Entry> entries;
    private final OnEntryClickListener listener;

    public ColumnEntryAdapter(List<ColumnBean.Entry> entries, OnEntryClickListener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ColumnBean.Entry entry = entries.get(position);
        holder.name.setText(entry.getName());
        ImageLoader.loadUrl(holder.itemView.getContext(), entry.getPic(), holder.pic);
        // Set on every bind because holders are recycled. The captured entry is the one at this
        // position when the row was bound.
        holder.itemView.setOnClickListener(v -> listener.onEntryClick(entry));
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.img_column_entry);
            name = (TextView) itemView.findViewById(R.id.tv_column_entry);
        }
    }
}
