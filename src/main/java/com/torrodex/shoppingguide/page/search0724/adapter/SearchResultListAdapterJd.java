/*
 * Turns a list of SearchGoodsItem into goods rows followed by one footer row whose text follows
 * loadState. The adapter keeps its own copy of the items. setData replaces that copy, addData
 * appends and announces only the new range, and setLoadState refreshes just the footer. gridMode
 * picks the grid or list layout for every non-footer row, and the Taobao subclass reuses the item
 * list, the footer and the goods binding for its extra row kinds.
 */
package com.torrodex.shoppingguide.page.search0724.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SearchResultGoodsBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The JD and Pinduoduo result list: goods as a list or, in grid mode, two to a row (view type
 * 1004), and a footer that tells the load state: 0 loading, 3 more to load, 4 the last load failed,
 * 16 and 17 no more.
 */
public class SearchResultListAdapterJd extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Taobao subclass adds 1001 to 1003 next to these, so all six must stay distinct.
     */
    static final int TYPE_GRID = 1004;
    static final int TYPE_LIST = 1005;
    static final int TYPE_FOOTER = 1006;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Activity activity;
    /**
     * A private copy: the constructor and setData copy elements from the lists they get. It is
     * protected so the subclass can read each row's kind.
     */
    protected final List<SearchGoodsItem> data = new ArrayList<>();
    private boolean gridMode;
    /**
     * Starts at 3, which falls into the default branch of footerText.
     */
    private int loadState = 3;
    private OnItemClickListener onItemClickListener;

    public SearchResultListAdapterJd(Activity activity, List<SearchGoodsItem> data, boolean gridMode) {
        this.activity = activity;
        this.data.addAll(data);
        this.gridMode = gridMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public SearchGoodsItem getItem(int position) {
        return data.get(position);
    }

    public void setData(List<SearchGoodsItem> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<SearchGoodsItem> list) {
        int start = data.size();
        data.addAll(list);
        // Existing rows keep their positions, so only the new range is announced; for example, 20
        // items plus 10 inserts rows 20 to 29, and the footer moves from row 20 to row 30.
        notifyItemRangeInserted(start, list.size());
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer always sits at index data.size(), one past the last item; with 20 items it is
        // row 20.
        notifyItemChanged(data.size());
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        // Every row's view type comes from gridMode, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still has one row.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == data.size()) {
            return TYPE_FOOTER;
        }
        return gridMode ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.search_item_result_footer
                : viewType == TYPE_GRID ? R.layout.search_item_result_goods_grid : R.layout.search_item_result_goods_list;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer layout's root is cast to a TextView.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(footerText());
        } else {
            // In this class every non-footer row is bound as goods, so its item must carry a goods
            // bean.
            bindGoods(holder.itemView, data.get(position).getGoodsBean());
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    private String footerText() {
        // Codes 0 and 4 show fixed texts. Codes 16 and 17 say "no more" after goods but "no goods"
        // when there are none. Any other code, such as the starting 3, offers "load more" when
        // goods exist and an empty text otherwise.
        switch (loadState) {
            case 0:
                return activity.getString(R.string.search_load_loading);
            case 4:
                return activity.getString(R.string.search_load_failed);
            case 16:
            case 17:
                return activity.getString(hasGoods() ? R.string.search_load_no_more : R.string.search_no_goods);
            default:
                return hasGoods() ? activity.getString(R.string.search_load_more) : "";
        }
    }

    /**
     * Only rows of type TYPE_GOODS count, so a list holding just the Taobao brand, word or filter
     * rows still counts as having no goods.
     */
    private boolean hasGoods() {
        for (SearchGoodsItem item : data) {
            if (item.getType() == SearchGoodsItem.TYPE_GOODS) {
                return true;
            }
        }
        return false;
    }

    private void bindGoods(View view, SearchResultGoodsBean goods) {
        ImageLoader.getInstance(activity).display(goods.getImage(), (ImageView) view.findViewById(R.id.img_search_goods_pic));
        ((TextView) view.findViewById(R.id.tv_search_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_search_goods_price)).setText(activity.getString(R.string.search_goods_price, goods.getPrice()));
        ((TextView) view.findViewById(R.id.tv_search_goods_original)).setText(activity.getString(R.string.search_goods_original, goods.getOriginal_price()));
        TextView coupon = view.findViewById(R.id.tv_search_goods_coupon);
        // The coupon is hidden for an empty value or the string "0"; any other value, such as "5",
        // shows through the search_goods_coupon format.
        coupon.setVisibility(TextUtils.isEmpty(goods.getCoupon_value()) || "0".equals(goods.getCoupon_value()) ? View.GONE : View.VISIBLE);
        coupon.setText(activity.getString(R.string.search_goods_coupon, goods.getCoupon_value()));
        ((TextView) view.findViewById(R.id.tv_search_goods_sales)).setText(activity.getString(R.string.search_goods_sales, goods.getSell_num(), goods.getShop_name()));
    }
}
