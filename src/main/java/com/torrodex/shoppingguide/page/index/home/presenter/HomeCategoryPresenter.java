package com.torrodex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of a home category page: its goods grid, sort bar and paging.
 */
public interface HomeCategoryPresenter {

    void initAdapter();

    void initListener();

    /** 70002: first load or retry (shows the loading skeleton); 70001: pull-to-refresh. */
    void loadData(int code);

    /**
     * position is the first visible adapter position; it goes to the float button.
     */
    void updatePosition(int position);

    /**
     * Reloads the first page as a pull-to-refresh would.
     */
    void onLogin();
}
