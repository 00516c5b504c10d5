package com.dtk.lib_base.entity.goods;

/**
 * A goods item of a list: its id, picture and title.
 */
public class NormGoodsBean {

    private String id;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
