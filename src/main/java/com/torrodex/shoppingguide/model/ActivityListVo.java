package com.torrodex.shoppingguide.model;

/**
 * An entry of a personal-tab module as the server configures it: picture, title, label, key and
 * whether it shows.
 */
public class ActivityListVo {

    private String img;
    private String title;
    private String input;
    /**
     * An int, so an entry that never sets it reads 0.
     */
    private int key;
    /**
     * False unless set, so an entry that never sets it is hidden.
     */
    private boolean show;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getInput() {
        return input;
    }

    public int getKey() {
        return key;
    }

    public boolean isShow() {
        return show;
    }
}
