package com.dtk.lib_base.entity;

import java.util.List;

/**
 * One page of Taobao search results: the goods, their total, the brand the word names and, for a
 * rank word, the rank card. result_type 0: every goods of the word at once (sorted and filtered on
 * the phone); 1: a page of the server's search.
 */
public class SearchResultData {

    /**
     * Count of all goods of the word, not the size of this page's list.
     */
    private int total;
    /**
     * 0: sort and filter the whole list on the phone; 1: ask the server for each page.
     */
    private int result_type;
    private List<SearchResultGoodsBean> list;
    private SearchResultBrandBean brand;
    /**
     * null for a word that is not a rank word.
     */
    private SearchResultCardBean card;

    public int getTotal() {
        return total;
    }

    public int getResult_type() {
        return result_type;
    }

    public List<SearchResultGoodsBean> getList() {
        return list;
    }

    public SearchResultBrandBean getBrand() {
        return brand;
    }

    public SearchResultCardBean getCard() {
        return card;
    }
}
