package com.torrodex.shoppingguide.page.search0724.bean;

/**
 * A shop tab of the search pages: its title and type (0 Taobao, 1 Pinduoduo, 2 JD).
 */
public class SearchTab {

    private final String title;
    private final int type;

    /**
     * The type, not the tab's place, names the shop: SearchActivity lists Taobao, JD, Pinduoduo.
     */
    public SearchTab(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
