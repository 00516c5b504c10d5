package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dtk.lib_base.log.LogUtil;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment of an MVP page: builds the presenter once, inflates and binds getLayoutId(), attaches
 * the presenter before initView, and passes showing and hiding on to onVisible/onInvisible once
 * the page has marked its views prepared.
 */
public abstract class BaseMvpFragment<P extends MvpPresenter> extends Fragment {

    /**
     * Built once in onCreate; attached in each onViewCreated and detached in each onDestroyView.
     */
    protected P presenter;
    protected Activity activity;
    /** Set by the page at the end of its initView; cleared when the view goes. */
    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract MvpPresenter createPresenter();

    protected abstract int getLayoutId();

    /** Where the presenter comes from; pages that keep createPresenter as a helper override this. */
    protected MvpPresenter initPresenter() {
        return createPresenter();
    }

    protected void initView(View view) {
    }

    /** Runs with initView, for the pages that use this name. */
    protected void initViews(View view) {
    }

    protected void lazyLoad() {
    }

    /**
     * Calls lazyLoad, so an override that skips super also skips lazyLoad.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected P getPresenter() {
        return presenter;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onError(Throwable e) {
        LogUtil.error(Log.getStackTraceString(e));
    }

    public void showError(Throwable e) {
        LogUtil.error(Log.getStackTraceString(e));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per instance, so it survives a recreated view.
        presenter = (P) initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView, while isPrepared is still false, so it only records visibility; a
        // page that should load at once checks isVisibleToUser after setting isPrepared.
        dispatchVisible(getUserVisibleHint() && !isHidden());
        // Attached before initView and initViews, so both can call the presenter.
        presenter.attachView(this);
        initView(view);
        initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Not compared with the old state, so a repeated hint calls onVisible or onInvisible
        // again.
        dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean visible = !hidden && getUserVisibleHint();
        // Only a real change is dispatched here.
        if (visible != isVisibleToUser) {
            dispatchVisible(visible);
        }
    }

    /** Records whether the page is seen and, once it is prepared, tells it. */
    void dispatchVisible(boolean visible) {
        isVisibleToUser = visible;
        // Once prepared, each show calls onVisible, so lazyLoad runs on every show.
        if (isPrepared) {
            if (visible) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view must set isPrepared again in its initView.
        isPrepared = false;
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here, not in onDestroyView, so subscriptions outlive a recreated view.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
