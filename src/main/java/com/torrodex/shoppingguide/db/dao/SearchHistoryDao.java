/*
 * Reads, records and clears the list of searched keywords.
 */
package com.torrodex.shoppingguide.db.dao;

import com.torrodex.shoppingguide.model.db.Goods_Search_History;

import java.util.List;

/**
 * 搜索历史的存取。
 */
public interface SearchHistoryDao {

    /** 最近搜过的词，新的在前 */
    List<Goods_Search_History> getHistories();

    /** 记下一个搜过的词；已有的词移到最前 */
    void saveHistory(String keyword);

    /**
     * Removes every saved keyword.
     */
    void clearHistory();
}
