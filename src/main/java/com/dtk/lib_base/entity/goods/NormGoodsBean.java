/*
 * Holds one list goods item as read-only data: eight fields with getters and no setters, so values
 * come only from deserialization. Prices stay text, while sales is an int and reads as 0 when the
 * source has none.
 */
package com.dtk.lib_base.entity.goods;

/**
 * A goods item of a list: its id, picture and title, prices (yuan), sales and brand.
 */
public class NormGoodsBean {

    private String id;
    private String image;
    private String title;
    private String price;
    private String original_price;
    private int sales;
    private String brand_id;
    private String brand_name;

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

    public int getSales() {
        return sales;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
