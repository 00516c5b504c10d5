/*
 * Immutable holder of one search-history keyword, fixed at construction and only read afterward.
 */
package com.torrodex.shoppingguide.model.db;

/**
 * 搜索历史中的一个词。
 */
public class Goods_Search_History {

    private final String keyword;

    public Goods_Search_History(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
