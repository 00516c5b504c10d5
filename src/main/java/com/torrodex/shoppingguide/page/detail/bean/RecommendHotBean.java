package com.torrodex.shoppingguide.page.detail.bean;

import com.dtk.lib_base.entity.DetailOthersBuyBean;

import java.util.List;

/**
 * The hot-selling goods recommended under a goods' detail (items shaped as the others-bought ones).
 */
public class RecommendHotBean {

    private List<DetailOthersBuyBean> sales;

    public List<DetailOthersBuyBean> getSales() {
        return sales;
    }
}
