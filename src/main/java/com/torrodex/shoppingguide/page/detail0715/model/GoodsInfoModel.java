/*
 * Plain holder for the detail page's top block: values go in through the setters and come back out
 * through the getters, with no checks of their own.
 */
package com.torrodex.shoppingguide.page.detail0715.model;

import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's top block: the goods' video and pictures, title, allowance and what others
 * also bought.
 */
public class GoodsInfoModel {

    /**
     * Starts as an empty list, so getResources returns a list until setResources is called.
     * setResources can still store null, and the stored list is shared rather than copied.
     */
    private List<LocalGoodsResourceBean> resources = new ArrayList<>();
    private String title;
    private String allowance;
    /**
     * Unlike resources, this starts null until it is set, so readers have to check it.
     */
    private List<DetailOthersBuyBean> othersBuyList;

    public List<LocalGoodsResourceBean> getResources() {
        return resources;
    }

    public void setResources(List<LocalGoodsResourceBean> resources) {
        this.resources = resources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public List<DetailOthersBuyBean> getOthersBuyList() {
        return othersBuyList;
    }

    public void setOthersBuyList(List<DetailOthersBuyBean> othersBuyList) {
        this.othersBuyList = othersBuyList;
    }
}
