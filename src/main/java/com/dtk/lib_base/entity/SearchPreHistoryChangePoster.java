package com.dtk.lib_base.entity;

/**
 * EventBus event posted when the search history changed (a word saved, the history cleared), so
 * the before-search pages show it again.
 */
public class SearchPreHistoryChangePoster {

    /**
     * true when the history changed; the event is what makes the pages show the history again.
     */
    private final boolean change;

    public SearchPreHistoryChangePoster(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
