package com.torrodex.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.GoodsThingsBean;

/**
 * A row of the goods-things list: the post and its view type (1 one picture, 2 several or none,
 * 3 a video).
 */
public class GoodsThingMutiEntity implements MultiItemEntity {

    /**
     * Fixed at construction, so the row keeps one view type for its whole life.
     */
    private final int itemType;
    private final GoodsThingsBean.Data goodsThingsBean;

    public GoodsThingMutiEntity(int itemType, GoodsThingsBean.Data goodsThingsBean) {
        this.itemType = itemType;
        this.goodsThingsBean = goodsThingsBean;
    }

    /**
     * The multi-type adapter reads this value to choose the row layout: 1, 2 or 3, as above.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public GoodsThingsBean.Data getGoodsThingsBean() {
        return goodsThingsBean;
    }
}
