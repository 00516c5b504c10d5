package com.torrodex.shoppingguide.page.brand.presenter;

/**
 * Presenter of a brand category page.
 */
public interface BrandListPresenter {

    /** Sets up the brand row, the goods list and the float button. */
    void init();

    /**
     * @param type 70004 first load, 70001 pull-to-refresh, 70002 retry
     */
    void requestList(int type);
}
