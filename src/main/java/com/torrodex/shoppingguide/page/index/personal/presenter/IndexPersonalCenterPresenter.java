package com.torrodex.shoppingguide.page.index.personal.presenter;

/**
 * Drives the personal-centre page: start wires its entries once, refresh shows the user's state.
 */
public interface IndexPersonalCenterPresenter {

    /**
     * Sets the click listeners, so it is called once.
     */
    void start();

    /**
     * Can run again and again. It redraws from the stored user.
     */
    void refresh();
}
