package com.torrodex.shoppingguide.page.index.home.presenter;

/**
 * Presenter of a home web column: sets up its web view and loads the column's page into it.
 */
public interface HomeWebColumnPresenter {

    void initWebView();

    void loadPage();

    void refreshState();
}
