package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a page is opened for, passed as the "intentBean" extra: its title, type and address, and
 * the analytics route it was reached by.
 */
public class IntentDataBean implements Serializable {

    /**
     * Serializable so it travels as an extra. Every field must stay serializable, as the Strings
     * and int here are.
     */
    private String title;
    private int type;
    private String url;
    private String eventRoute;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
