package com.torrodex.shoppingguide.page.list.base;

import android.app.Activity;

/**
 * View side of a list page as its presenter drives it: the load states (loading, error, empty) and
 * the retry on the error view. The pages name the states in two sets (the pick and web-column pages:
 * onLoadError, onNetworkError, showEmpty, setRetryListener; the category page: showLoading, onError,
 * showEmptyView, initRetryListener); each page implements its own set and keeps the other empty.
 */
public interface BaseListView {

    Activity getHostActivity();

    /**
     * This is the only state method without a default, so every page must implement it, whichever
     * set of names it uses.
     */
    void hideLoading();

    default void showLoading(String message) {
    }

    default void onLoadError(String message) {
    }

    default void onNetworkError(Throwable throwable) {
    }

    default void onError(Throwable throwable) {
    }

    default void showEmpty() {
    }

    default void showEmptyView() {
    }

    default void setRetryListener() {
    }

    default void initRetryListener() {
    }
}
