package com.dtk.lib_base.entity;

/**
 * EventBus event posted when the search result page shows: the title of its current shop tab.
 */
public class SearchResultFgVisibleChangePoster {

    /**
     * The tab's title, not its index; receivers match it against their own titles.
     */
    private final String currentFgTag;

    public SearchResultFgVisibleChangePoster(String currentFgTag) {
        this.currentFgTag = currentFgTag;
    }

    public String getCurrentFgTag() {
        return currentFgTag;
    }
}
