package com.torrodex.shoppingguide.page.index.home.bean;

/**
 * One page of the home tab as the server lists it: the pick page (type 0), a goods category
 * (type 1, id is the category id) or a web column (type 2, url is its page).
 */
public class HomeTabBean {

    /**
     * Values of getType(). A tab whose type is never set reads as 0, the pick page.
     */
    public static final int TYPE_PICK = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_WEB = 2;

    private int id;
    private String name;
    private int type;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
