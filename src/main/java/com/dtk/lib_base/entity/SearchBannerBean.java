package com.dtk.lib_base.entity;

/**
 * A banner of the before-search page: its picture, the picture's size and where it leads.
 */
public class SearchBannerBean {

    private String pic;
    /**
     * width over height is the picture's aspect ratio: 750 and 200 give 3.75.
     */
    private int width;
    private int height;
    private JumpBean jump;

    public String getPic() {
        return pic;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public JumpBean getJump() {
        return jump;
    }
}
