package com.dtk.lib_base.entity.goods;

/**
 * A goods item of a custom album: its id, picture, title and prices (yuan).
 */
public class NormGoodsBeanJava {

    private String id;
    /**
     * The picture is named pic here, where NormGoodsBean names it image.
     */
    private String pic;
    private String title;
    /**
     * Prices are yuan as text; parse before any arithmetic.
     */
    private String price;
    private String original_price;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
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
}
