/*
 * Serializable bean for one hot search word: its action, display name, search text, rank reference
 * and server-given styling. act, name, describe, rank_id and rank_type have setters. assign, the
 * colour and tag strings, type and url have only getters, so a bean built in code leaves them at 0
 * or null.
 */
package com.torrodex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索热词：act 1 搜索 describe，2 按 type/url 打开页面；assign 为 1 的是搜索框默认词；颜色、角标由服务端给出。
 */
public class Goods_Search_Hot_New implements Serializable {

    /**
     * 1 searches for describe and 2 opens a page from type and url, per the class comment; any
     * other value is not covered by it.
     */
    private int act;
    private String name;
    private String describe;
    private String rank_id;
    private String rank_type;
    /**
     * An int, so 0 unless filled; only a value of 1 marks the search box's default word.
     */
    private int assign;
    private String text_color;
    private String bg_color;
    private String tag;
    private String tag_color;
    private String tag_tint;
    /**
     * Read together with url only when act is 2.
     */
    private int type;
    private String url;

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

    public int getAssign() {
        return assign;
    }

    public String getText_color() {
        return text_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTag_tint() {
        return tag_tint;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
