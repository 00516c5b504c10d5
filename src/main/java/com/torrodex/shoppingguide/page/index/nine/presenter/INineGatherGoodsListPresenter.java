package com.torrodex.shoppingguide.page.index.nine.presenter;

/**
 * Presenter of a 9.9 goods list.
 */
public interface INineGatherGoodsListPresenter {

    /** Sets up the list, its paging and the float button. */
    void init();

    /**
     * @param type 70002 first load or retry, 70001 pull-to-refresh
     */
    void loadData(int type);
}
