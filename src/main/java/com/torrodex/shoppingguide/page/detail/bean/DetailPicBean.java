package com.torrodex.shoppingguide.page.detail.bean;

/**
 * One picture of a goods' picture-and-text detail.
 */
public class DetailPicBean {

    private String img;

    /**
     * The picture is set only here and never changed.
     */
    public DetailPicBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
