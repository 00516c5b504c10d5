/*
 * Serializable bundle of what the goods detail page needs to open one goods, filled through its
 * setters and read back through its getters. It is plain data with no checks, so any field left
 * unset arrives as null for strings or 0 for ints. The one exception is origin, which starts as
 * "dtk" and keeps that value until setOrigin replaces it. relationId has a getter but no setter,
 * so code that builds the bean through its setters reads null there.
 */
package com.torrodex.shoppingguide.model;

import java.io.Serializable;

/**
 * Which goods the detail page opens, passed as the "intentBean" extra. goodsDetailType picks
 * the shop (0 Taobao, 1 JD, 2 Pinduoduo); origin starts as "dtk", the detail page's own default.
 */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String tbGoodsId;
    /**
     * An int defaulting to 0, so a bean whose shop is never set opens as the first shop in the
     * class comment's list.
     */
    private int goodsDetailType;
    private int searchType;
    private String eventRoute;
    private String image;
    private int fromType;
    private String goodsName;
    /**
     * price, coupon_value and sell_num are kept as the text they were given; nothing here parses
     * or checks them as numbers.
     */
    private String price;
    private String coupon_value;
    private String sell_num;
    /**
     * Initialised at declaration, so every new instance, including one that never calls setOrigin,
     * carries "dtk".
     */
    private String origin = "dtk";
    private String relationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTbGoodsId() {
        return tbGoodsId;
    }

    public void setTbGoodsId(String tbGoodsId) {
        this.tbGoodsId = tbGoodsId;
    }

    public int getGoodsDetailType() {
        return goodsDetailType;
    }

    public void setGoodsDetailType(int goodsDetailType) {
        this.goodsDetailType = goodsDetailType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getRelationId() {
        return relationId;
    }
}
