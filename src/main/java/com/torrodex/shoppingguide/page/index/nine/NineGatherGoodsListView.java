package com.torrodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A 9.9 goods list (a gathering's page, or a category page of the 9.9 tab): the list, its
 * pull-to-refresh and the page-number float button. "intent_tag" of getStartIntent names the list.
 */
public interface NineGatherGoodsListView {

    Activity getAttachActivity();

    /**
     * A list's calls go into this container, so its owner decides when they are cleared.
     */
    CompositeDisposable getDisposable();

    RecyclerView getGoodsRecyclerView();

    /**
     * A list reads its id from "intent_tag" here.
     */
    Intent getStartIntent();

    /**
     * May belong to a host view rather than the list itself.
     */
    SwipeToLoadLayout getRefreshLayout();

    /**
     * The float button views, too, may belong to a host.
     */
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrentText();

    TextView getFloatBtnNumTotalText();

    LinearLayout getFloatBtnToTopLayout();

    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable e);

    void showEmpty();

    void setRetryListener();
}
