/*
 * Extends the JD/Pinduoduo adapter with three more row kinds, taken from each SearchGoodsItem's
 * type: a brand row, a row of narrowing words and an activity-filter switch. getItemViewType maps
 * those item types to view types 1001 to 1003 and leaves goods and footer rows to the parent.
 * onCreateViewHolder and onBindViewHolder handle those three kinds and fall back to the parent for
 * the rest. Each kind reports taps to its own listener, while goods taps still go to the parent's
 * item listener.
 */
package com.torrodex.shoppingguide.page.search0724.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.SearchResultBrandBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;

import java.util.List;

/**
 * The Taobao result list: the goods rows of SearchResultListAdapterJd, and above them the
 * activity-filter switch (天猫 goods only), the brand the word names and the words that narrow the
 * search (a tapped word is handed on with a leading space, to be added to the search word).
 */
public class SearchResultListAdapterTb extends SearchResultListAdapterJd {

    /**
     * Kept apart from the parent's 1004 to 1006, so each view type maps to exactly one layout.
     */
    private static final int TYPE_BRAND = 1001;
    private static final int TYPE_SUB_WORDS = 1002;
    private static final int TYPE_FILTER_ACTIVITY = 1003;

    public interface OnFilterActivityListener {
        void onFilterActivityChange(boolean changeResult);
    }

    public interface OnBrandClickListener {
        void onBrandClick(SearchResultBrandBean bean);
    }

    public interface OnSearchWordClickListener {
        void onSearchWordClick(String searchWord);
    }

    private OnFilterActivityListener onFilterActivityListener;
    private OnBrandClickListener onBrandClickListener;
    private OnSearchWordClickListener onSearchWordClickListener;

    public SearchResultListAdapterTb(Activity activity, List<SearchGoodsItem> data, boolean gridMode) {
        super(activity, data, gridMode);
    }

    public void setOnFilterActivityListener(OnFilterActivityListener listener) {
        onFilterActivityListener = listener;
    }

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        onBrandClickListener = listener;
    }

    public void setOnSearchWordClickListener(OnSearchWordClickListener listener) {
        onSearchWordClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position and goods items, whose TYPE_GOODS has no case below, fall through to
        // the parent, which picks footer, grid or list.
        if (position < data.size()) {
            switch (data.get(position).getType()) {
                case SearchGoodsItem.TYPE_BRAND:
                    return TYPE_BRAND;
                case SearchGoodsItem.TYPE_SUB_WORDS:
                    return TYPE_SUB_WORDS;
                case SearchGoodsItem.TYPE_FILTER_ACTIVITY:
                    return TYPE_FILTER_ACTIVITY;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 marks a view type this class does not handle; goods and footer types are inflated by
        // the parent.
        int layout = viewType == TYPE_BRAND ? R.layout.search_item_result_brand
                : viewType == TYPE_SUB_WORDS ? R.layout.search_item_result_sub_words
                : viewType == TYPE_FILTER_ACTIVITY ? R.layout.search_item_result_filter_activity : 0;
        if (layout == 0) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_BRAND:
                // The bean is captured by the click listener, so a tap reports the brand bound
                // here rather than one looked up later by position.
                SearchResultBrandBean brand = data.get(position).getBrandBean();
                ImageLoader.getInstance(activity).display(brand.getBrand_logo(), (ImageView) view.findViewById(R.id.img_search_brand_logo));
                ((TextView) view.findViewById(R.id.tv_search_brand_name)).setText(brand.getBrand_name());
                view.setOnClickListener(v -> {
                    if (onBrandClickListener != null) {
                        onBrandClickListener.onBrandClick(brand);
                    }
                });
                break;
            case TYPE_SUB_WORDS:
                LinearLayout words = (LinearLayout) view;
                // A recycled row can still hold another item's words, so its old children are
                // removed before new ones are added.
                words.removeAllViews();
                for (String word : data.get(position).getWords()) {
                    TextView item = (TextView) LayoutInflater.from(view.getContext())
                            .inflate(R.layout.search_item_result_sub_word, words, false);
                    item.setText(word);
                    item.setOnClickListener(v -> {
                        if (onSearchWordClickListener != null) {
                            // For example, tapping "red" hands on " red".
                            onSearchWordClickListener.onSearchWordClick(" " + word);
                        }
                    });
                    words.addView(item);
                }
                break;
            case TYPE_FILTER_ACTIVITY:
                CompoundButton filter = view.findViewById(R.id.cb_search_filter_activity);
                // The old listener is removed first, so setting the bound state does not report a
                // change the user never made.
                filter.setOnCheckedChangeListener(null);
                // Shows the item's stored state; a change is only passed to the listener, and the
                // item itself is not updated.
                filter.setChecked(data.get(position).isFilterOn());
                filter.setOnCheckedChangeListener((button, checked) -> {
                    if (onFilterActivityListener != null) {
                        onFilterActivityListener.onFilterActivityChange(checked);
                    }
                });
                break;
            default:
                // Goods rows and the footer use the parent's binding.
                super.onBindViewHolder(holder, position);
        }
    }
}
