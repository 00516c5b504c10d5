/*
 * Binds each goods-things post into one shared row layout. Convert splits the post's
 * comma-separated share pictures and shows the media block that matches the item type, hiding the
 * others. It then fills in the recommended goods and the comment when they are present. Grid
 * pictures are drawn by the nested PicsAdapter, and their taps come back through the image item
 * listener. The other tappable parts are registered as child clicks, so the host's item child
 * click listener receives them.
 */
package com.torrodex.shoppingguide.page.index.things.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.GoodsThingsBean;
import com.dtk.lib_base.text.StringUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.model.GoodsThingMutiEntity;

import java.util.Arrays;
import java.util.List;

/**
 * The goods-things posts: their text, then one picture (type 1), a picture grid (type 2) or a
 * video (type 3), the goods they recommend, the comment to copy and the share button. A tap on a
 * grid picture goes to the image item click listener with the picture's index.
 */
public class GoodsThingsMultiAdapter extends BaseMultiItemQuickAdapter<GoodsThingMutiEntity, BaseViewHolder> {

    /**
     * Used for string resources and the image loader, both in convert and in PicsAdapter.
     */
    private final Context context;
    private OnImageItemClickListener onImageItemClickListener;

    public GoodsThingsMultiAdapter(Context context, List<GoodsThingMutiEntity> data) {
        super(data);
        this.context = context;
        // All three types use the same layout, so the type only decides which blocks convert
        // shows.
        addItemType(1, R.layout.item_goods_things);
        addItemType(2, R.layout.item_goods_things);
        addItemType(3, R.layout.item_goods_things);
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        onImageItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsThingMutiEntity item) {
        GoodsThingsBean.Data data = item.getGoodsThingsBean();
        // For "a.jpg,b.jpg" pics is ["a.jpg", "b.jpg"]; a null or empty share_pic gives null,
        // which keeps the grid hidden and skips the video cover.
        List<String> pics = TextUtils.isEmpty(data.getShare_pic()) ? null : Arrays.asList(data.getShare_pic().split(","));
        helper.setText(R.id.tv_desc, StringUtil.formatContent(context, data.getContent()));

        ImageView one = helper.getView(R.id.img_one);
        // Visibility is set on every bind because rows are recycled across types: a row last used
        // for a grid must hide that grid and show its single picture again.
        one.setVisibility(item.getItemType() == 1 ? View.VISIBLE : View.GONE);
        if (item.getItemType() == 1) {
            ImageLoader.getInstance(context).load(pics.get(0), one, 4);
        }
        GridView grid = helper.getView(R.id.grid_things_pics);
        grid.setVisibility(item.getItemType() == 2 && pics != null ? View.VISIBLE : View.GONE);
        if (item.getItemType() == 2 && pics != null) {
            grid.setAdapter(new PicsAdapter(pics));
            // The listener is set anew on each bind, so it belongs to the row's current post, and
            // the position is read at tap time.
            grid.setOnItemClickListener((parent, view, index, id) -> {
                if (onImageItemClickListener != null) {
                    // Subtracting the header count turns the list position into a data index: with
                    // one header, position 3 is post 2.
                    onImageItemClickListener.onImageItemClick(this, helper.getAdapterPosition() - getHeaderLayoutCount(), index);
                }
            });
        }
        helper.getView(R.id.layout_video).setVisibility(item.getItemType() == 3 ? View.VISIBLE : View.GONE);
        // The video shows the first shared picture as its cover.
        if (item.getItemType() == 3 && pics != null) {
            ImageLoader.getInstance(context).display(pics.get(0), helper.getView(R.id.img_video_cover));
        }

        GoodsThingsBean.Data.GoodsBean goods = data.getGoods();
        helper.getView(R.id.layout_things_goods).setVisibility(goods != null ? View.VISIBLE : View.GONE);
        if (goods != null) {
            ImageLoader.getInstance(context).load(goods.getPic(), helper.getView(R.id.img_things_goods), 4);
            helper.setText(R.id.tv_things_goods_title, goods.getTitle());
            helper.setText(R.id.tv_things_goods_price, context.getString(R.string.things_goods_price, goods.getJiage(), goods.getQuan_jine()));
        }
        // The block hides for a null or empty comment, while the text is still set so no stale
        // comment stays in a recycled row.
        helper.getView(R.id.layout_things_comment).setVisibility(TextUtils.isEmpty(data.getComment()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_comment, data.getComment());

        // These ids reach the adapter's item child click listener, and the description's long
        // press reaches its item child long click listener.
        helper.addOnClickListener(R.id.layout_share_count)
                .addOnClickListener(R.id.layout_video)
                .addOnClickListener(R.id.tv_paste)
                .addOnClickListener(R.id.layout_things_goods)
                .addOnClickListener(R.id.img_one)
                .addOnLongClickListener(R.id.tv_desc);
    }

    /** Told which picture of a post's grid was tapped. */
    public interface OnImageItemClickListener {
        void onImageItemClick(BaseQuickAdapter adapter, int position, int imageIndex);
    }

    /** The pictures of one post's grid. */
    private class PicsAdapter extends BaseAdapter {

        private final List<String> pics;

        PicsAdapter(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public Object getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as it is; the picture layout's root must be an
            // ImageView for both casts to hold.
            ImageView view = convertView != null ? (ImageView) convertView
                    : (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_things_pic, parent, false);
            ImageLoader.getInstance(context).load(pics.get(position), view, 4);
            return view;
        }
    }
}
