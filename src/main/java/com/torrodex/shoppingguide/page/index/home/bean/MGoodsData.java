package com.torrodex.shoppingguide.page.index.home.bean;

import com.dtk.lib_base.entity.JumpBean;

/**
 * A recommended goods item; id -100 marks an entry that jumps instead of opening a goods.
 */
public class MGoodsData {

    /**
     * Only openGoods reads jump, and only when id is -100.
     */
    private long id;
    private JumpBean jump;
    private String pic;
    private String title;
    /**
     * openGoods passes quanJine and xiaoliang on to the goods detail as strings; jiage is already
     * one.
     */
    private double quanJine;
    private int xiaoliang;
    private String jiage;

    public long getId() {
        return id;
    }

    public JumpBean getJump() {
        return jump;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public double getQuanJine() {
        return quanJine;
    }

    public int getXiaoliang() {
        return xiaoliang;
    }

    public String getJiage() {
        return jiage;
    }
}
