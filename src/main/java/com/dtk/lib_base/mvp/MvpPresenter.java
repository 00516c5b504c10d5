package com.dtk.lib_base.mvp;

/**
 * Presenter of an MVP page: holds its view while the page shows it. Results that arrive after
 * the view is gone find getView() null.
 */
public class MvpPresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    /**
     * getView() is null before attachView and after detachView; check this before using the view.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
