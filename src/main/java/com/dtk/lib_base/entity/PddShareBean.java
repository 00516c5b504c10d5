package com.dtk.lib_base.entity;

/**
 * A Pinduoduo goods' share text (title, prices and its promotion link).
 */
public class PddShareBean {

    /**
     * One finished string; nothing here splits it into title, prices or link.
     */
    private String share_text;

    public String getShare_text() {
        return share_text;
    }
}
