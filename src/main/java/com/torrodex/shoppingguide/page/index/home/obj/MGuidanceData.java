/*
 * Holds a picture navigation module already split for display: the rows each page has, and the
 * entries grouped per page, each with its icon, title and jump target.
 */
package com.torrodex.shoppingguide.page.index.home.obj;

import com.dtk.lib_base.entity.JumpBean;

import java.util.List;

/**
 * A picture navigation module as its view shows it: rows per page and the entries split into pages.
 */
public class MGuidanceData {

    private int rowQuantity;
    /**
     * The outer list is the pages and each inner list is the entries of one page.
     */
    private List<List<GuidanceItem>> guidanceItemSplitList;

    public int getRowQuantity() {
        return rowQuantity;
    }

    public void setRowQuantity(int rowQuantity) {
        this.rowQuantity = rowQuantity;
    }

    public List<List<GuidanceItem>> getGuidanceItemSplitList() {
        return guidanceItemSplitList;
    }

    /**
     * Takes a raw List, so the element types are not checked when it is set. Callers must pass
     * lists of GuidanceItem lists, or reading entries through the getter throws
     * ClassCastException.
     */
    public void setGuidanceItemSplitList(List guidanceItemSplitList) {
        this.guidanceItemSplitList = guidanceItemSplitList;
    }

    /** One entry: icon, title and where it leads. */
    public static class GuidanceItem {

        private String itemIconUrl;
        private String itemTitle;
        private JumpBean jumpBean;

        public String getItemIconUrl() {
            return itemIconUrl;
        }

        public void setItemIconUrl(String itemIconUrl) {
            this.itemIconUrl = itemIconUrl;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public JumpBean getJumpBean() {
            return jumpBean;
        }

        public void setJumpBean(JumpBean jumpBean) {
            this.jumpBean = jumpBean;
        }
    }
}
