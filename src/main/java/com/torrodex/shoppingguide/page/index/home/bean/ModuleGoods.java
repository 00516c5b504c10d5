package com.torrodex.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * One page of a goods module's list.
 */
public class ModuleGoods {

    /**
     * May be null; HomeCategoryPresenterImpl treats a null list as an empty page.
     */
    private List<MGoodsData> list;

    public List<MGoodsData> getList() {
        return list;
    }
}
