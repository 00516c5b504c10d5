package com.dtk.lib_base.entity;

/**
 * EventBus event posted when a search activity's result page is shown or hidden (or its search is
 * started again); eventId tells the search activities apart.
 */
public class SearchResultFatherVisibleChangePoster {

    private final boolean visible;
    /**
     * Receivers compare it with their own id, so one search activity's event does not move
     * another's pages.
     */
    private final int eventId;

    /**
     * Both values are final; post a new event for each change.
     */
    public SearchResultFatherVisibleChangePoster(boolean visible, int eventId) {
        this.visible = visible;
        this.eventId = eventId;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getEventId() {
        return eventId;
    }
}
