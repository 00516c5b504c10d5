/*
 * Holds the detail pictures whose count sets how many picture rows the adapter shows.
 */
package com.torrodex.shoppingguide.page.detail0715.model;

import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the detail page's picture-and-text block.
 */
public class DetailPicHolder {

    /**
     * Starts empty so a new holder gives zero picture rows instead of a null list.
     */
    private List<DetailPicBean> picList = new ArrayList<>();

    public List<DetailPicBean> getPicList() {
        return picList;
    }

    /**
     * Stores the list as given; the adapter's setDetailPics does the rebind.
     */
    public void setPicList(List<DetailPicBean> picList) {
        this.picList = picList;
    }
}
