package com.dtk.lib_base.entity;

/**
 * A goods of a search result, for any shop: prices in yuan as text; searchType is set by the page
 * (1 for the first goods of a long search word) and passed on to the detail page.
 */
public class SearchResultGoodsBean {

    private String id;
    private String image;
    private String title;
    /**
     * Prices are yuan as text, e.g. "19.9"; parse them before any arithmetic.
     */
    private String price;
    private String original_price;
    private String coupon_value;
    /**
     * A plain count, unlike the prices.
     */
    private int sell_num;
    private String origin;
    private String shop_name;
    /**
     * An int flag, not a boolean; 0 when the field is absent.
     */
    private int is_tmall;
    /**
     * Not from the data: the page sets it, 1 for the first goods of a long word, and it stays 0
     * otherwise.
     */
    private int searchType;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }

    public String getOrigin() {
        return origin;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
