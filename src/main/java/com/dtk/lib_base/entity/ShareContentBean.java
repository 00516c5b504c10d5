/*
 * Holds the parts of one share as four mutable strings with plain getters and setters; nothing is
 * checked, so any of them stays null until it is set.
 */
package com.dtk.lib_base.entity;

/**
 * The text, short link and picture of a share.
 */
public class ShareContentBean {

    private String title;
    private String shortUrl;
    private String abs;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
