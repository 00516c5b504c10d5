package com.torrodex.shoppingguide.page.detail0715.model;

import com.dtk.lib_base.entity.DetailOthersBuyBean;

import java.util.List;

/**
 * The detail page's last block: the hot-selling goods recommended with it.
 */
public class DetailExtraInfoModel {

    /**
     * A null or empty list hides the recommend block.
     */
    private List<DetailOthersBuyBean> sales;

    public List<DetailOthersBuyBean> getSales() {
        return sales;
    }

    public void setSales(List<DetailOthersBuyBean> sales) {
        this.sales = sales;
    }
}
