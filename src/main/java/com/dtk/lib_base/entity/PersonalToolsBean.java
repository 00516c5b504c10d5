/*
 * A mutable holder for one personal tool's picture address, name, visibility flag and jump target.
 */
package com.dtk.lib_base.entity;

/**
 * One of the user's own tools: picture, name, whether it shows, and its jump type and value.
 */
public class PersonalToolsBean {

    private String picResourceUrl;
    private String name;
    /**
     * False until setShow(true) is called.
     */
    private boolean show;
    /**
     * Paired with jump_value below; reads 0 when never set.
     */
    private int jump_type;
    private String jump_value;

    public String getPicResourceUrl() {
        return picResourceUrl;
    }

    public void setPicResourceUrl(String picResourceUrl) {
        this.picResourceUrl = picResourceUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
