package com.dtk.lib_base.mvp;

/**
 * Presenter base under its second name, for the pages that ask for a BasePresenter.
 */
public class BasePresenter<V> extends MvpPresenter<V> {
}
