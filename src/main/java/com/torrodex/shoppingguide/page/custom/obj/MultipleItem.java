package com.torrodex.shoppingguide.page.custom.obj;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.goods.NormGoodsBeanJava;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;

/**
 * A row of a custom album: the banner (type 0, its pictures in the home-pick data) or a goods
 * (type -1 in a list, else a grid cell).
 */
public class MultipleItem implements MultiItemEntity {

    /**
     * Not final: the type can change after creation, e.g. to switch a goods between a list row
     * (-1) and a grid cell.
     */
    private int itemType;
    private final NormGoodsBeanJava goods;
    /**
     * Set only after construction, so it stays null until setHomePickData is called.
     */
    private HomePickData homePickData;

    public MultipleItem(int itemType, NormGoodsBeanJava goods) {
        this.itemType = itemType;
        this.goods = goods;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public NormGoodsBeanJava getGoods() {
        return goods;
    }

    public HomePickData getHomePickData() {
        return homePickData;
    }

    public void setHomePickData(HomePickData homePickData) {
        this.homePickData = homePickData;
    }
}
