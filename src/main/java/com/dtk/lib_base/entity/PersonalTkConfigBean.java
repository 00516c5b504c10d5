package com.dtk.lib_base.entity;

/**
 * One entry of a personal-tab grid (tools, activities, hot proxy area): picture (a URL or a local
 * resource), label, name, key and where it leads.
 */
public class PersonalTkConfigBean {

    /**
     * img holds a URL, imgResourceId a local resource. An unset imgResourceId stays 0, which
     * Android never uses as a resource id.
     */
    private String img;
    private int imgResourceId;
    private String text;
    private String name;
    private int key;
    /**
     * Where the entry leads; the same JumpBean shape as banners and brands.
     */
    private JumpBean jump;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }
}
