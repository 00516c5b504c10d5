/*
 * Lists recommended goods in a RecyclerView and adds one footer row at the end that shows the
 * paging state. The footer always sits at position data.size(), which getItemCount,
 * getItemViewType and setLoadState all depend on. Its text is picked from a string array by
 * loadState. Callers replace the goods with setNewData, append with addData and move the footer
 * between states with setLoadState. Goods taps go to the ItemClickListener with the row's adapter
 * position.
 */
package com.torrodex.shoppingguide.page.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;

import java.util.List;

/**
 * Recommended goods (picture, title, price) followed by a full-width footer that tells the
 * paging state: 0 loading, 1 ready to load, 2 no more goods, 3 page loaded, 4 load failed.
 */
public class RecNoDataRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = 1;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<MGoodsData> data;
    private ItemClickListener listener;
    /**
     * Starts at 1 and is used as an index into rec_no_data_load_states, so it must stay below that
     * array's length.
     */
    private int loadState = 1;

    public RecNoDataRecommendAdapter(Context context, List<MGoodsData> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public MGoodsData getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<MGoodsData> list) {
        // Replaces the list reference itself and redraws every row, footer included.
        data = list;
        notifyDataSetChanged();
    }

    public void addData(List<MGoodsData> list) {
        int start = data.size();
        // Appends in place, so the list must be mutable; with 10 goods and 5 added, rows 10 to 14
        // are announced as inserted and the footer moves to 15.
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only the footer row, at data.size(), is redrawn.
        notifyItemChanged(data.size());
    }

    @Override
    public int getItemCount() {
        // One more than the goods for the footer, so an empty list still shows the footer at
        // position 0.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_rec_no_data_footer, parent, false));
        }
        return new GoodsHolder(inflater.inflate(R.layout.item_rec_no_data_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            ViewGroup.LayoutParams params = footer.itemView.getLayoutParams();
            // In a staggered grid the footer spans every column instead of sitting in one.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            // The spinner shows only in state 0.
            footer.progress.setVisibility(loadState == 0 ? View.VISIBLE : View.GONE);
            // The text is the array entry at loadState, so state 2 shows the third entry.
            footer.text.setText(context.getResources().getStringArray(R.array.rec_no_data_load_states)[loadState]);
            return;
        }
        GoodsHolder goods = (GoodsHolder) holder;
        MGoodsData item = data.get(position);
        PicLoadUtil.loadImageWithPlaceholder(context, item.getPic(), goods.pic);
        goods.title.setText(item.getTitle());
        goods.price.setText(context.getString(R.string.rec_no_data_price, item.getJiage()));
        // A fresh listener is set on every bind, and the position is read when the tap happens, so
        // rows inserted above still give the row's current position.
        goods.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView price;

        GoodsHolder(View view) {
            super(view);
            // The views are looked up once per holder, not on every bind.
            pic = (ImageView) view.findViewById(R.id.rec_no_data_pic);
            title = (TextView) view.findViewById(R.id.rec_no_data_title);
            price = (TextView) view.findViewById(R.id.rec_no_data_price);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        final View progress;
        final TextView text;

        FooterHolder(View view) {
            super(view);
            progress = view.findViewById(R.id.rec_no_data_footer_progress);
            text = (TextView) view.findViewById(R.id.rec_no_data_footer_text);
        }
    }
}
