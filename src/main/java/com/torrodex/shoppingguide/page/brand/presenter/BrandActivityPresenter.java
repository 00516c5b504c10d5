package com.torrodex.shoppingguide.page.brand.presenter;

/**
 * Presenter of the brand column.
 */
public interface BrandActivityPresenter {

    /** Loads the column: title, top picture and category tabs. */
    void requestData();
}
