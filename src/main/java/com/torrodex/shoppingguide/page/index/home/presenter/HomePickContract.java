package com.torrodex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of the home pick page: its modules and its goods feed (pick or find).
 */
public interface HomePickContract {

    /** Sets up the list: its adapter, paging on scroll and the feed titles. */
    void prepareList();

    /** 70004: first load or retry; 70001: pull-to-refresh; 70002: the next goods page. */
    void loadData(int code);

    /** Shows the feed a push named ("pick" or "find"). */
    void switchToTarget(String target);

    /**
     * position is the last visible adapter position, with module rows included.
     */
    void setVisiblePosition(int position);

    /**
     * Reloads modules and the first goods page as a pull-to-refresh would.
     */
    void onLoginChanged();

    /**
     * Disposes requests still running, so their answers are never delivered; later loads still
     * work.
     */
    void stop();
}
