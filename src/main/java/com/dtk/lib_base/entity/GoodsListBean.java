package com.dtk.lib_base.entity;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * One page of a goods list with the list's total, and the brands of the goods (brand column).
 */
public class GoodsListBean {

    private int total;
    private List<NormGoodsBean> list;
    /**
     * Reuses ColumnBean.Entry, the same shape as column tabs.
     */
    private List<ColumnBean.Entry> brands;

    public int getTotal() {
        return total;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }

    public List<ColumnBean.Entry> getBrands() {
        return brands;
    }
}
