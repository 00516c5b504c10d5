package com.torrodex.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * One page of a goods list (a home category's goods): the goods and how many there are in all.
 */
public class ModuleGoods {

    private List<MGoodsData> list;
    private int total;

    public List<MGoodsData> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
