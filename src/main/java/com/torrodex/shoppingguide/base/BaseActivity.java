package com.torrodex.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity base of the list pages: keeps the start intent, sets and binds getLayoutId(), then
 * runs initPresenter, initView, initListener and initData. The page is its views' click listener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    /** Suffix the page adds to its statistics name. */
    protected String SUFFIX_PAGE_STAT;
    protected CompositeDisposable disposables;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void initPageStatSuffix();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Created before any init step, so a subclass can add subscriptions from
        // initPageStatSuffix onward.
        disposables = new CompositeDisposable();
        // The suffix is set before the layout, so every later step can use it.
        initPageStatSuffix();
        setContentView(getLayoutId());
        // Bound after setContentView and before the init steps, so all of them see the bound
        // views.
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the page's subscriptions, so their results no longer reach the destroyed
        // page.
        disposables.clear();
    }
}
