package com.dtk.lib_base.entity;

/**
 * A goods item that other buyers of a goods also bought.
 */
public class DetailOthersBuyBean {

    private String id;
    private String title;
    private String pic;
    /**
     * Kept as the server's string, so no rounding happens here.
     */
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
