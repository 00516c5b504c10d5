package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of Pinduoduo search results and their total.
 */
public class SearchResultPddData {

    /**
     * Total of all pages; goods_list holds only one page.
     */
    private int total_count;
    private List<SearchResultGoodsBean> goods_list;

    public int getTotal_count() {
        return total_count;
    }

    public List<SearchResultGoodsBean> getGoods_list() {
        return goods_list;
    }
}
