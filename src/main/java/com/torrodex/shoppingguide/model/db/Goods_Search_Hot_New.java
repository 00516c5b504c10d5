package com.torrodex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索热词。
 */
public class Goods_Search_Hot_New implements Serializable {

    private int act;
    private String name;
    private String describe;
    private String rank_id;
    private String rank_type;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getRank_type() {
        return rank_type;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }
}
