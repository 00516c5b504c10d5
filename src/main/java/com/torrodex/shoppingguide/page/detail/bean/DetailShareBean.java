package com.torrodex.shoppingguide.page.detail.bean;

/**
 * A goods' share data: share_twd is its coupon command.
 */
public class DetailShareBean {

    private String share_twd;

    public String getShare_twd() {
        return share_twd;
    }
}
