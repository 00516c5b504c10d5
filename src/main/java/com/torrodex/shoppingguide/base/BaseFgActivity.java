package com.torrodex.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity base of the pages that hold fragments: keeps the start intent, sets and binds
 * getLayoutResId(), then runs initPresenter, initExtraViews, initData and initListeners. The page
 * is its views' click listener.
 */
public abstract class BaseFgActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;

    public abstract int getLayoutResId();

    public abstract void initPresenter();

    protected abstract void initExtraViews();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    /**
     * The support-library FragmentManager, which is what the fragments of these pages use.
     */
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutResId());
        // Bound after setContentView and before the init steps, so the steps see the bound views.
        ButterKnife.bind(this);
        initPresenter();
        initExtraViews();
        // savedInstanceState is null on first creation and non-null when the page is recreated.
        initData(savedInstanceState);
        // Listeners are set last, after the views and data they act on exist.
        initListeners();
    }
}
