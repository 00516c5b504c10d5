package com.dtk.lib_base.entity;

import java.util.List;

/**
 * A column page (the 9.9 tab, the brand column): its title and banner, its tabs with the one to
 * open first, and its entries (the 9.9 gatherings).
 */
public class ColumnBean {

    private String title;
    private String banner;
    /**
     * Which of tabs the page opens first.
     */
    private int current;
    private List<Entry> tabs;
    private List<Entry> gathers;

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public int getCurrent() {
        return current;
    }

    public List<Entry> getTabs() {
        return tabs;
    }

    public List<Entry> getGathers() {
        return gathers;
    }

    /** A tab, a gathering or a brand: its id, name and picture. */
    public static class Entry {
        /**
         * This shape is also the brands list of GoodsListBean, so a field change affects both.
         */
        private String id;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
