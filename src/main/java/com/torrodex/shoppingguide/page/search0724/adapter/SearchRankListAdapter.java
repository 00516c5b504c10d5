/*
 * Shows SearchRankBean rows, each with a 1-based place, the word and its count, and passes taps to
 * one listener by adapter position. setData swaps the whole list and redraws every row.
 */
package com.torrodex.shoppingguide.page.search0724.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SearchRankBean;

import java.util.List;

/**
 * The search rank of the before-search page: place, word and hot count per row.
 */
public class SearchRankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Must not be null, because getItemCount calls size on it; setData replaces the reference
     * rather than copying.
     */
    private List<SearchRankBean> data;
    private OnItemClickListener onItemClickListener;

    public SearchRankListAdapter(Context context, List<SearchRankBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public SearchRankBean getItem(int position) {
        return data.get(position);
    }

    public void setData(List<SearchRankBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.search_item_rank, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchRankBean rank = data.get(position);
        View view = holder.itemView;
        TextView num = view.findViewById(R.id.tv_search_rank_num);
        // Places count from 1, so position 0 shows "1".
        num.setText(String.valueOf(position + 1));
        // Positions 0 to 2 (places 1 to 3) use colorPrimary and the rest use color_888888; for
        // example, position 3 shows "4" in color_888888.
        num.setTextColor(context.getResources().getColor(position < 3 ? R.color.colorPrimary : R.color.color_888888));
        ((TextView) view.findViewById(R.id.tv_search_rank_word)).setText(rank.getWord());
        ((TextView) view.findViewById(R.id.tv_search_rank_count)).setText(rank.getCount());
        // A new listener is set on every bind and replaces the one from the holder's earlier row;
        // it reads the position only when clicked.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
