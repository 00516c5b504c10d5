/*
 * Lays out one flat position range: modules first, then goods, then a single footer. Position p
 * maps to modules[p], to goods[p - modules.size()] or to the footer. Module and footer rows get
 * full-span staggered-grid params, while goods rows keep the inflated layout's params and take one
 * column. Module rows are plain FrameLayouts, rebuilt on each bind from the module's JSON, which
 * Gson parses into either guidance or banner data. Clicks leave through Listener: goods rows call
 * onGoodsClick, and banner pictures and guidance cells call onJump.
 */
package com.torrodex.shoppingguide.page.index.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.JumpBean;
import com.google.gson.Gson;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MGuidanceData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;
import com.torrodex.shoppingguide.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick page's list: its modules (a banner row of pictures, or a grid of picture-navigation
 * entries) across the full width, then the goods in two columns, then a footer that tells the
 * paging state as RecNoDataRecommendAdapter does (0 loading, 2 no more, 3 loaded, 4 failed).
 */
public class HomePickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The module type that selects the guidance grid. Any other module type, not only
     * MODULE_BANNER, is drawn as a banner row.
     */
    public static final int MODULE_BANNER = 0x6F;
    public static final int MODULE_GUIDANCE = 0x73;

    private static final int TYPE_MODULE = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;

    public interface Listener {
        void onGoodsClick(MGoodsData goods);

        void onJump(JumpBean jump);
    }

    private final Context context;
    private final Listener listener;
    private final Gson gson = new Gson();
    private final List<HomePickData> modules = new ArrayList<>();
    private final List<MGoodsData> goods = new ArrayList<>();
    /**
     * The footer state, used as an index into rec_no_data_load_states. It starts at 1, and only 0
     * shows the progress bar.
     */
    private int loadState = 1;

    public HomePickAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds the whole range, including the footer position.
     */
    public void setModules(List<HomePickData> list) {
        modules.clear();
        modules.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and then reuses addGoods, so one notify covers both steps.
     */
    public void setGoods(List<MGoodsData> list) {
        goods.clear();
        addGoods(list);
    }

    public void addGoods(List<MGoodsData> list) {
        goods.addAll(list);
        notifyDataSetChanged();
    }

    public int getModuleCount() {
        return modules.size();
    }

    public int getGoodsCount() {
        return goods.size();
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Only the footer, which is always the last position, is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // Always at least 1, for the footer, even with no modules and no goods. For example, 2
        // modules and 10 goods give 13 rows, with the footer at position 12.
        return modules.size() + goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < modules.size()) {
            return TYPE_MODULE;
        }
        // Positions from modules.size() up to the one before last are goods. With 2 modules and 10
        // goods, positions 2 to 11 are goods.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_GOODS) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rec_no_data_goods, parent, false);
        } else {
            view = viewType == TYPE_MODULE ? new FrameLayout(context)
                    : LayoutInflater.from(context).inflate(R.layout.item_rec_no_data_footer, parent, false);
            // These params make module and footer rows span all columns when the list uses a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        }
        // An empty anonymous holder. Each bind looks its views up with findViewById rather than
        // caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_MODULE:
                ((FrameLayout) itemView).removeAllViews();
                ((FrameLayout) itemView).addView(moduleView(modules.get(position)));
                break;
            case TYPE_FOOTER:
                // The progress bar shows only for state 0. The text is the array entry at index
                // loadState, so every state that is used needs an entry there.
                itemView.findViewById(R.id.rec_no_data_footer_progress).setVisibility(loadState == 0 ? View.VISIBLE : View.GONE);
                ((TextView) itemView.findViewById(R.id.rec_no_data_footer_text))
                        .setText(context.getResources().getStringArray(R.array.rec_no_data_load_states)[loadState]);
                break;
            default:
                // Subtracting the module count turns the adapter position into a goods index.
                MGoodsData item = goods.get(position - modules.size());
                PicLoadUtil.loadImageWithPlaceholder(context, item.getPic(), (ImageView) itemView.findViewById(R.id.rec_no_data_pic));
                ((TextView) itemView.findViewById(R.id.rec_no_data_title)).setText(item.getTitle());
                ((TextView) itemView.findViewById(R.id.rec_no_data_price)).setText(context.getString(R.string.rec_no_data_price, item.getJiage()));
                // A new listener is set on each bind and captures this row's item, so a recycled
                // row reports its current goods.
                itemView.setOnClickListener(v -> listener.onGoodsClick(item));
                break;
        }
    }

    private View moduleView(HomePickData module) {
        if (module.getModuleType() == MODULE_GUIDANCE) {
            MGuidanceData data = gson.fromJson(module.getModuleDataJsonStr(), MGuidanceData.class);
            List<MGuidanceData.GuidanceItem> items = new ArrayList<>();
            // The guidance entries come split into pages. They are flattened so that a grid
            // position equals a list index, for both the adapter and the click handler.
            for (List<MGuidanceData.GuidanceItem> page : data.getGuidanceItemSplitList()) {
                items.addAll(page);
            }
            MyGridView grid = new MyGridView(context);
            int rows = Math.max(data.getRowQuantity(), 1);
            // Columns are the first page's size divided by the rows, rounded up. For example, 10
            // entries over 2 rows give (10 + 1) / 2 = 5 columns. Rows below 1 count as 1, so the
            // division never divides by zero.
            grid.setNumColumns((data.getGuidanceItemSplitList().get(0).size() + rows - 1) / rows);
            grid.setBackgroundResource(R.color.color_white);
            grid.setAdapter(new GuidanceAdapter(items));
            // The click reads items by the grid position, which matches the flattened list.
            grid.setOnItemClickListener((parent, view, position, id) -> listener.onJump(items.get(position).getJumpBean()));
            return grid;
        }
        MTopBannerData data = gson.fromJson(module.getModuleDataJsonStr(), MTopBannerData.class);
        LinearLayout row = new LinearLayout(context);
        // Each picture gets this gap on both sides, so neighbours sit 8dp apart and the edges get
        // 4dp. Below the row the margin is 8dp.
        int space = DensityUtil.dp2px(4);
        for (MTopBannerData.BannerItem item : data.getBannerItemList()) {
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicLoadUtil.loadImageWithPlaceholder(context, item.getBannerImgUrl(), picture);
            picture.setOnClickListener(v -> listener.onJump(item.getJumpBean()));
            // Width 0 with weight 1 shares the row equally among all banner items, and the height
            // is fixed at 110dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtil.dp2px(110), 1);
            params.setMargins(space, 0, space, space * 2);
            row.addView(picture, params);
        }
        return row;
    }

    private class GuidanceAdapter extends BaseAdapter {

        private final List<MGuidanceData.GuidanceItem> items;

        GuidanceAdapter(List<MGuidanceData.GuidanceItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MGuidanceData.GuidanceItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid offers one, and rebinds the icon and title every
            // time.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_home_pick_guidance, parent, false);
            PicLoadUtil.loadImageWithPlaceholder(context, items.get(position).getItemIconUrl(),
                    (ImageView) view.findViewById(R.id.home_pick_guidance_icon));
            ((TextView) view.findViewById(R.id.home_pick_guidance_title)).setText(items.get(position).getItemTitle());
            return view;
        }
    }
}
