package com.torrodex.shoppingguide.util.analytics.track.event;

import java.util.Properties;

/**
 * A click to report, filled by the page before AnalyticsHelper sends it: its event type, name,
 * route (pagePath), content type and properties. type and id are the free slots a page fills as
 * it chooses.
 */
public class AnalyticsEvent {

    /**
     * Every field starts null, and nothing here checks that a page has set one before the event is
     * sent.
     */
    private String eventType;
    private String eventName;
    private String pagePath;
    private String contentType;
    /**
     * May stay null; trackEvent then sends only the name, route and content type.
     */
    private Properties properties;
    private String type;
    private String id;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
