/*
 * Binds each related word of a rank card to one inflated text row and reports taps to a single
 * listener with the row's position, which callers can turn back into the bean through getItem.
 */
package com.torrodex.shoppingguide.page.search0724.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SearchResultCardBean;

import java.util.List;

/**
 * The related words of a rank card, one tappable word each.
 */
public class SearchCardSubRecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Kept as the given reference, not copied, so the count and binding always read the caller's
     * current list, and changes to it need the caller to notify the adapter.
     */
    private final List<SearchResultCardBean.RankSearchWordSubCardBean> data;
    private OnItemClickListener onItemClickListener;

    public SearchCardSubRecAdapter(Context context, List<SearchResultCardBean.RankSearchWordSubCardBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public SearchResultCardBean.RankSearchWordSubCardBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because binding casts itemView to one; an
        // empty anonymous holder is enough since nothing else is looked up.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item_result_sub_word, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getWord());
        // The position is read at click time, so a moved row reports its current place; it can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, the tap is ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
