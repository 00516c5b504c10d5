/*
 * Sets up an MVP activity in a fixed order in onCreate: content view, view binding, then the
 * presenter built and given this activity, then initView and initData, so both hooks can already
 * use getPresenter. onDestroy detaches the presenter and clears the disposables added through
 * addDisposable.
 */
package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dtk.lib_base.log.LogUtil;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Activity of an MVP page: sets and binds getLayoutId(), builds and attaches the presenter, then
 * runs initView and initData; the presenter is detached and the disposables cleared when it goes.
 */
public abstract class BaseMvpActivity<P extends MvpPresenter> extends AppCompatActivity {

    protected Context context;
    private P presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract MvpPresenter createPresenter();

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected P getPresenter() {
        return presenter;
    }

    public Activity getActivity() {
        return this;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showError(Throwable e) {
        LogUtil.error(Log.getStackTraceString(e));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        // createPresenter returns MvpPresenter and the cast to P is unchecked, so a presenter of
        // the wrong type shows up only where getPresenter's result is used as P.
        presenter = (P) createPresenter();
        presenter.attachView(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // clear disposes every added disposable but leaves the container usable, unlike dispose.
        disposables.clear();
    }
}
