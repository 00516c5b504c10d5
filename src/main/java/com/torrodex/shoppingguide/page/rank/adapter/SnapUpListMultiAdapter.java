/*
 * Lays out the snap-up rank as a plain RecyclerView adapter over a list of typed items: type 1 is
 * the top row, type 2 a ranked goods row, and any position past the data is the footer. Binding
 * the footer while no end text is set asks the load-more listener for the next page, so reaching
 * the bottom drives paging. loadMoreEnd stops this and setNewData starts it again. Rank numbers
 * come from positions, and bindGoods fills both rows and top cards.
 */
package com.torrodex.shoppingguide.page.rank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.model.SnapUpListMultiItemPhp;

import java.util.List;

/**
 * Rows of the snap-up rank: the top row (banner, time left in the round, ranks 1-3) and one row a
 * goods from rank 4 on, then, once a load-more listener is set, a footer with the end text. Clicks
 * on a rank card or a goods row go to the child-click listener with the row's position.
 */
public class SnapUpListMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept apart from the item types 1 (top row) and 2 (goods row) that the data itself carries.
     */
    private static final int TYPE_FOOTER = 3;
    /**
     * Card order gives the rank: the first id shows rank 1.
     */
    private static final int[] TOP_CARDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    public interface OnItemChildClickListener {
        void onItemChildClick(SnapUpListMultiAdapter adapter, View view, int position);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private List<SnapUpListMultiItemPhp> data;
    private OnItemChildClickListener childClickListener;
    private OnRetryClickListener retryClickListener;
    private RequestLoadMoreListener loadMoreListener;
    /**
     * Null while more pages may follow; once set, the footer shows it and stops asking for more.
     */
    private String endText;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        this.data = data;
    }

    public List<SnapUpListMultiItemPhp> getData() {
        return data;
    }

    public void setNewData(List<SnapUpListMultiItemPhp> data) {
        this.data = data;
        // A new list clears the end text, so the footer asks for pages again.
        endText = null;
        notifyDataSetChanged();
    }

    /** No more rows: the footer shows text. */
    public void loadMoreEnd(String text) {
        endText = text;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    /** Told when the footer is clicked before the end is reached. */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer counts only when there is a load-more listener and at least one row: 5 rows
        // give 6 items, and no rows give 0.
        return data.size() + (loadMoreListener != null && !data.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? data.get(position).getItemType() : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_snap_up_top
                : viewType == 2 ? R.layout.item_snap_up_list : R.layout.item_snap_up_footer;
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
        // There is one listener per holder; it reads the adapter position at click time, so the
        // position stays correct after rows move.
        View.OnClickListener click = v -> {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
            }
        };
        if (viewType == 1) {
            for (int id : TOP_CARDS) {
                holder.itemView.findViewById(id).setOnClickListener(click);
            }
        } else if (viewType == 2) {
            holder.itemView.setOnClickListener(click);
        } else {
            holder.itemView.setOnClickListener(v -> {
                // Once the end text is set, footer clicks do nothing.
                if (endText == null && retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position >= data.size()) {
            ((TextView) item).setText(endText);
            if (endText == null) {
                // Each bind of the footer without end text requests the next page.
                loadMoreListener.onLoadMoreRequested();
            }
        } else if (data.get(position).getItemType() == 1) {
            SnapUpListItemEntityPhp top = data.get(position).getRankTopSnap();
            ImageLoader.loadUrl(item.getContext(), top.getBanner(), (ImageView) item.findViewById(R.id.img_snap_up_banner));
            // Seconds left, never negative: 3725 gives 1 hour, 62 % 60 = 2 minutes and 5 seconds.
            long left = Math.max(top.getDeadline() - top.getServer_time(), 0);
            ((TextView) item.findViewById(R.id.tv_snap_up_deadline)).setText(item.getResources().getString(
                    R.string.snap_up_time_left, left / 3600, left / 60 % 60, left % 60));
            for (int i = 0; i < TOP_CARDS.length; i++) {
                View card = item.findViewById(TOP_CARDS[i]);
                boolean has = i < top.getData().size();
                // INVISIBLE keeps a missing card's space, so with two goods the third slot stays
                // empty.
                card.setVisibility(has ? View.VISIBLE : View.INVISIBLE);
                if (has) {
                    bindGoods(card, top.getData().get(i), i + 1);
                }
            }
        } else {
            // With the top row at position 0 holding ranks 1-3, the row at position 1 gets rank 4.
            bindGoods(item, data.get(position).getRankListSnap(), position + 3);
        }
    }

    /**
     * Top cards and goods rows carry the same view ids, so one binder fills both.
     */
    private static void bindGoods(View view, NormGoodsBean goods, int rank) {
        ((TextView) view.findViewById(R.id.tv_rank_no)).setText(String.valueOf(rank));
        ((TextView) view.findViewById(R.id.tv_rank_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_rank_goods_price)).setText(view.getResources().getString(
                R.string.snap_up_goods_price, MoneyUtil.formatMoney(goods.getPrice()), goods.getSales()));
        ImageLoader.loadUrl(view.getContext(), goods.getImage(), (ImageView) view.findViewById(R.id.img_rank_goods));
    }
}
