/*
 * Binds the rows of a custom album, and BaseMultiItemQuickAdapter picks each row's layout from the
 * MultipleItem's item type. Type 0 is a banner row: its pictures are parsed from the item's
 * home-pick JSON and laid out side by side. Types -1 and 1 to 8 all share one goods layout, filled
 * with the picture, title and formatted price. The click listener set in the constructor turns the
 * tapped goods into an IntentGoodsDetailBean and opens its detail page.
 */
package com.torrodex.shoppingguide.page.custom.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.goods.NormGoodsBeanJava;
import com.google.gson.Gson;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.custom.obj.MultipleItem;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;

/**
 * A custom album's rows: the banner pictures in a row (type 0), then its goods (picture, title,
 * price), as a list row (type -1) or a grid cell (1 to 8); a tapped goods opens its detail.
 */
public class CustomAlbumQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public CustomAlbumQuickAdapter() {
        // Null is passed as the starting data, so the rows come from later data calls on the
        // adapter.
        super(null);
        addItemType(0, R.layout.item_custom_album_banner);
        // Every type from -1 to 8 except 0 gets the same goods layout, so list rows and grid cells
        // look alike; an item type outside -1..8 has no layout registered.
        for (int type = -1; type <= 8; type++) {
            if (type != 0) {
                addItemType(type, R.layout.item_rec_no_data_goods);
            }
        }
        setOnItemClickListener((adapter, view, position) -> {
            NormGoodsBeanJava goods = getItem(position).getGoods();
            // The banner row carries no goods, so this check keeps a tap on it from opening
            // anything.
            if (goods != null) {
                IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
                detail.setId(goods.getId());
                detail.setImage(goods.getPic());
                detail.setGoodsName(goods.getTitle());
                detail.setPrice(goods.getPrice());
                GoodsDetailJumper.toGoodsDetail(view.getContext(), detail, null);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        if (item.getItemType() == 0) {
            LinearLayout row = (LinearLayout) helper.itemView;
            // A recycled banner row still holds the previous binding's pictures, so they are
            // removed before new ones are added.
            row.removeAllViews();
            // The module JSON is parsed on every bind, and each banner item becomes one ImageView.
            MTopBannerData banner = new Gson().fromJson(item.getHomePickData().getModuleDataJsonStr(), MTopBannerData.class);
            for (MTopBannerData.BannerItem bannerItem : banner.getBannerItemList()) {
                ImageView picture = new ImageView(row.getContext());
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PicLoadUtil.loadImageWithPlaceholder(row.getContext(), bannerItem.getBannerImgUrl(), picture);
                // Width 0 with weight 1 splits the row evenly, so three banner items each take a
                // third of the width.
                row.addView(picture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            return;
        }
        PicLoadUtil.loadImageWithPlaceholder(helper.itemView.getContext(), item.getGoods().getPic(),
                helper.getView(R.id.rec_no_data_pic));
        helper.setText(R.id.rec_no_data_title, item.getGoods().getTitle());
        // The price goes through the rec_no_data_price format string.
        helper.setText(R.id.rec_no_data_price, helper.itemView.getContext().getString(R.string.rec_no_data_price, item.getGoods().getPrice()));
    }
}
