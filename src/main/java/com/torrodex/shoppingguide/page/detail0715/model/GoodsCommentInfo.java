/*
 * Wraps the shop that the base adapter's shop row reads.
 */
package com.torrodex.shoppingguide.page.detail0715.model;

import com.dtk.lib_base.entity.ShopInfoResponse;

/**
 * The detail page's shop block.
 */
public class GoodsCommentInfo {

    /**
     * Null until loaded; the shop row stays hidden while it is.
     */
    private ShopInfoResponse.Shop shop;

    public ShopInfoResponse.Shop getShop() {
        return shop;
    }

    public void setShop(ShopInfoResponse.Shop shop) {
        this.shop = shop;
    }
}
