package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of JD search results and their total.
 */
public class SearchResultJdData {

    private int total;
    /**
     * Named list here, where the Pinduoduo page names its list goods_list.
     */
    private List<SearchResultGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<SearchResultGoodsBean> getList() {
        return list;
    }
}
