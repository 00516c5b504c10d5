/*
 * Pages through a recommended goods list, keeping the page number as its only state.
 * getRecommendList resets to page 1 and reports through onRecommendListLoaded.
 * getMoreRecommendList advances the page first and reports through onMoreRecommendListLoaded, so
 * the view can tell replacing from appending.
 */
package com.torrodex.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.detail0715.contract.GoodsDetailsNoDataContract;
import com.torrodex.shoppingguide.page.detail0715.net.DetailNetManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the goods recommended on the no-goods page: the first page, then each next one. A failing
 * answer or a failed call goes to onError.
 */
public class GoodsDetailsNoDataPresenter extends MvpPresenter<GoodsDetailsNoDataContract.GoodsDetailsNoDataView> {

    private static final int PAGE_SIZE = 4;
    /**
     * Starts at 1. Both public methods set or advance it before load reads it into the request, so
     * whatever the field holds at build time is the page that gets sent.
     */
    private int page = 1;

    public void getRecommendList(Context context) {
        page = 1;
        load(context, false);
    }

    /**
     * The page is advanced before the request. For example, after getRecommendList has sent page
     * 1, the next call here sends 2 and the one after sends 3.
     */
    public void getMoreRecommendList(Context context) {
        page++;
        load(context, true);
    }

    private void load(Context context, boolean more) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/goods-list");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        DetailNetManager.INSTANCE.fetchHomeGoodsList(RequestParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // The status is checked before the list is read. The list is then passed on as
                    // getList() returns it, with no null check here.
                    if (result.getStatus() != 0) {
                        getView().onError(new IllegalStateException("answer status " + result.getStatus()));
                    } else if (more) {
                        getView().onMoreRecommendListLoaded(result.getData().getList());
                    } else {
                        getView().onRecommendListLoaded(result.getData().getList());
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getView().onError(e);
                    }
                });
    }
}
