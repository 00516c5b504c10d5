/*
 * Holds a Pinduoduo goods' detail as plain fields behind getters only. Serializable lets the bean
 * and its String lists be written out whole with Java serialization.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A Pinduoduo goods' detail: pictures, prices and coupon in yuan, shop and detail pictures.
 */
public class PddGoodsDetailBean implements Serializable {

    private String title;
    /**
     * Gallery pictures, kept apart from detail_pics; either list may be null if never filled.
     */
    private List<String> pics;
    private String price;
    private String original_price;
    private String coupon_price;
    private String coupon_time;
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int sales;
    private String shop_name;
    private List<String> detail_pics;

    public String getTitle() {
        return title;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_time() {
        return coupon_time;
    }

    public int getSales() {
        return sales;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<String> getDetail_pics() {
        return detail_pics;
    }
}
