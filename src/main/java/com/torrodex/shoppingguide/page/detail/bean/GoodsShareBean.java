/*
 * Carries what GoodsDetailActivity copies from a loaded goods detail to the share page, with one
 * setter per field. It is Serializable so it can travel in the "intentGoodsShareBean" extra.
 * GoodsShareActivity then hands the same instance to all five poster fragments.
 */
package com.torrodex.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * What a goods poster shows: title, prices, coupon, the end time in seconds, and is_tmall (1 Tmall).
 */
public class GoodsShareBean implements Serializable {

    private String title;
    private String quan_price;
    private String original_price;
    private String price;
    /**
     * The price type and its text are kept as the strings the detail gave.
     */
    private String goods_price_type;
    private String goods_price_text;
    /**
     * Copied unchanged from the detail's goods_end_time.
     */
    private long goods_end_time;
    /**
     * An int copied straight from the detail's is_tmall.
     */
    private int is_tmall;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public void setGoods_price_type(String goods_price_type) {
        this.goods_price_type = goods_price_type;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public void setGoods_price_text(String goods_price_text) {
        this.goods_price_text = goods_price_text;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(long goods_end_time) {
        this.goods_end_time = goods_end_time;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }
}
