/*
 * Makes one independent call for each later part of the detail page. Each call builds its params,
 * wraps them with buildParams and goes through request. request runs the call on the io scheduler
 * and comes back to the main thread. It ignores the answer if the view has detached, passes
 * status-0 data to that part's show method, and turns any other status or a thrown error into
 * showError. The calls share no state, so they can be made in any order or repeated.
 */
package com.torrodex.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.detail0715.contract.GoodsDetailContract;
import com.torrodex.shoppingguide.page.detail0715.net.DetailNetManager;
import com.torrodex.shoppingguide.page.detail0715.net.ThirdPartyDetailNetManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the Taobao detail page's later parts, each keyed by the goods' Taobao id (goodsId) or its
 * own id, and hands each to the page; a failing answer goes to showError.
 */
public class GoodsDetailPresenter extends MvpPresenter<GoodsDetailContract.GoodsDetailContractView> {

    /**
     * Goes to the third-party manager with goodsId alone. requestCommentIntro and requestShopInfo
     * also send no route "r", while the picture and recommend calls do.
     */
    public void requestOthersBuy(Context context, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        request(ThirdPartyDetailNetManager.INSTANCE.fetchOthersBuy(RequestParamsUtil.buildParams(params, context)),
                data -> getView().showOthersBuy(data));
    }

    public void requestDetailPics(Context context, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/detail-pics");
        params.put("goodsId", goodsId);
        request(DetailNetManager.INSTANCE.fetchDetailPics(RequestParamsUtil.buildParams(params, context)),
                data -> getView().showPicList(data));
    }

    public void requestRecommend(Context context, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/hot-recommend");
        params.put("goodsId", goodsId);
        request(DetailNetManager.INSTANCE.fetchHotAndRecommend(RequestParamsUtil.buildParams(params, context)),
                data -> getView().showRecommend(data));
    }

    /**
     * Sends the page's own id, the goods id and origin together in one request.
     */
    public void requestCommentIntro(Context context, String id, String goodsId, String origin) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("goodsId", goodsId);
        params.put("origin", origin);
        request(DetailNetManager.INSTANCE.fetchCommentsIntro(RequestParamsUtil.buildParams(params, context)),
                data -> getView().showCommentIntro(data));
    }

    public void requestShopInfo(Context context, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        request(DetailNetManager.INSTANCE.fetchShopData(RequestParamsUtil.buildParams(params, context)),
                data -> getView().showShopInfo(data));
    }

    /**
     * Unlike DetailPresenter.request, this has no no-goods path. Every non-zero status becomes an
     * IllegalStateException carrying that status and reaches showError the same way a network
     * error does.
     */
    private <T> void request(Flowable<BaseResult<T>> call, Consumer<T> onData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        onData.accept(result.getData());
                    } else {
                        getView().showError(new IllegalStateException("answer status " + result.getStatus()));
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                });
    }
}
