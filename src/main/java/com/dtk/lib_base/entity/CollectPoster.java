package com.dtk.lib_base.entity;

/**
 * Tells the pages that a goods' collected state changed (collected 1, or 0).
 */
public class CollectPoster {

    private String goodsId;
    /**
     * 1 when the goods is now collected, otherwise 0.
     */
    private int collected;

    public String getGoodsId() {
        return goodsId;
    }

    public int getCollected() {
        return collected;
    }
}
