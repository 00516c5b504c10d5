package com.torrodex.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * Answer of the pick goods list: status 0 is success; data holds one page of goods and the page
 * id to send with the next page.
 */
public class ResponseHomePickGoodsList {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * HomePickPresenter treats a null list as a failed answer, not as an empty page.
         */
        private List<MGoodsData> list;
        /**
         * Sent back with every page after the first. The first page always sends an empty id.
         */
        private String pageId;

        public List<MGoodsData> getList() {
            return list;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
