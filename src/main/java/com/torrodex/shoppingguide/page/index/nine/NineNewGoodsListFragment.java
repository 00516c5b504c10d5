/*
 * Builds a lazily loaded goods list for one category of the 9.9 tab. newInstance stores the
 * category id under "intent_tag", and initView sets up the presenter and marks the view prepared.
 * loadData starts the first request only when the tab is visible. The load-status view shows the
 * loading, content, error and empty states, and its retry reloads as a first load. The refresh
 * layout and float-button views come from static members of IndexNineNewFragment, so every
 * category page shares them.
 */
package com.torrodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.torrodex.shoppingguide.page.index.nine.presenter.INineGatherGoodsListPresenter;
import com.torrodex.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One category tab of the 9.9 tab: its goods list, loaded when the tab is first seen. It uses the
 * 9.9 tab's pull-to-refresh and float button (IndexNineNewFragment's static views).
 */
public class NineNewGoodsListFragment extends BaseFragment implements NineGatherGoodsListView {

    private RecyclerView recyclerGoodsList;
    private LoadStatusView loadStatusView;
    private INineGatherGoodsListPresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Limits the first load to one per view; it is reset in onDestroyView so a rebuilt view loads
     * again.
     */
    private boolean loaded;

    public static NineNewGoodsListFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("intent_tag", tag);
        NineNewGoodsListFragment fragment = new NineNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_new_goods_list, container, false);
        recyclerGoodsList = (RecyclerView) rootView.findViewById(R.id.recycler_nine_goods);
        loadStatusView = (LoadStatusView) rootView.findViewById(R.id.load_status_view);
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }

    @Override
    protected void initView() {
        // The retry listener and presenter setup come before isPrepared is set. loadData is tried
        // here because the tab may already be visible when the view is built.
        setRetryListener();
        presenter.init();
        isPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        // Needs all three: visible, view built and not yet loaded. Visibility changes can call
        // this again, and the flag stops a second request. 70002 marks a first load.
        if (isVisibleToUser && isPrepared && !loaded) {
            loaded = true;
            presenter.loadData(70002);
        }
    }

    /** The 9.9 tab's pull-to-refresh. */
    public void refresh() {
        // 70001 marks pull-to-refresh, which bypasses the loaded flag.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public Activity getAttachActivity() {
        return activity;
    }

    @Override
    public CompositeDisposable getDisposable() {
        return disposables;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public Intent getStartIntent() {
        // Wraps the arguments in a new Intent on each call, so the presenter reads "intent_tag"
        // the way it would from an activity's start intent.
        return new Intent().putExtras(getArguments());
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        // Static field of the 9.9 tab fragment, shared by every category page.
        return IndexNineNewFragment.refreshLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexNineNewFragment.getFloatBtnNumCurrentText();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexNineNewFragment.getFloatBtnNumTotalText();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexNineNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public void showLoading(String msg) {
        loadStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        loadStatusView.showContent();
    }

    @Override
    public void onError(Throwable e) {
        loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        loadStatusView.showEmpty();
    }

    @Override
    public void setRetryListener() {
        loadStatusView.setRetryClickListener(v -> presenter.loadData(70002));
    }
}
