/*
 * Shows a grid module's pictures as one RecyclerView cell each. setPickData parses the module's
 * JSON into MTopBannerData, replaces the held pictures and redraws the whole list. Binding then
 * does three things for each cell: it sizes the cell to one column's share of the screen width,
 * gives it a height that keeps the picture's proportions, and loads the picture into it. Clicks
 * read the listener when they happen, so the listener can be set or replaced at any time.
 */
package com.torrodex.shoppingguide.page.index.home.adapter.vh.pick.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dtk.lib_view.imageview.ImageLoader;
import com.google.gson.Gson;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a grid puzzle module, one cell each (as tall as the picture's proportions make it
 * in its column), with a listener told the clicked picture and its index.
 */
public class DetailsStillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the clicked picture and its index. */
    public interface OnBannerClickListener {
        void onBannerClick(MTopBannerData.BannerItem bannerItem, int bannerIndex);
    }

    private final Context context;
    private final List<MTopBannerData.BannerItem> items = new ArrayList<>();
    private int columnCount = 1;
    private OnBannerClickListener listener;

    public DetailsStillsAdapter(Context context) {
        this.context = context;
    }

    /** pickData: the module (MTopBannerData as JSON), shown in columnCount columns. */
    public void setPickData(HomePickData pickData, int columnCount) {
        // columnCount must be at least 1, since binding divides the screen width by it.
        this.columnCount = columnCount;
        MTopBannerData banner = new Gson().fromJson(pickData.getModuleDataJsonStr(), MTopBannerData.class);
        items.clear();
        items.addAll(banner.getBannerItemList());
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the bare
        // ImageView.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MTopBannerData.BannerItem item = items.get(position);
        // The full screen width is split, not the list's own width: 1080 pixels in 2 columns gives
        // cells 540 wide.
        int width = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        // Multiplying before dividing keeps precision: a 750x1000 picture in a 540-wide column
        // gives 540*1000/750 = 720, and a width of 0 or less gives a square cell.
        int height = item.getWidth() > 0 ? width * item.getHeight() / item.getWidth() : width;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageLoader.getInstance(context).display(item.getBannerImgUrl(), (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // follows the item if it moves without a rebind.
                listener.onBannerClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
