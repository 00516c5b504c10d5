/*
 * Makes the detail host's network calls and routes each answer to the matching HostView method on
 * the main thread. loadGoodsDetail and loadShareText pick the endpoint and the id's parameter name
 * from the intent bean's detail type. Both then go through request, which unwraps a status-0
 * answer and otherwise calls showNoData or onError, depending on its goods flag. collect builds
 * its own request body and accepts an already-collected status as success when adding. Every
 * answer is dropped if the view has detached by the time it arrives.
 */
package com.torrodex.shoppingguide.page.detail0715.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail0715.contract.DetailContract;
import com.torrodex.shoppingguide.page.detail0715.net.DetailNetManager;
import com.torrodex.shoppingguide.page.detail0715.net.ThirdPartyDetailNetManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The detail host's calls, by the goods' shop (goodsDetailType 0 Taobao, 1 JD, 2 Pinduoduo): the
 * goods itself (a failing answer means the server no longer has it), its share text, and collecting
 * it or taking it out of the user's collection.
 */
public class DetailPresenter extends MvpPresenter<DetailContract.HostView> {

    /** The answer status that says the goods was already in the collection. */
    private static final int STATUS_ALREADY_COLLECTED = 1272;

    /**
     * Types 1 and 2 send the raw id under their own key to the third-party manager. Any other
     * value, unknown ones included, falls to the default, which sends a route "r" plus "id".
     * Passing goods=true makes a non-zero status show the no-goods page instead of an error.
     */
    public void loadGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Map<String, String> params = new HashMap<>();
        switch (bean.getGoodsDetailType()) {
            case 1:
                params.put("skuId", bean.getId());
                request(ThirdPartyDetailNetManager.INSTANCE.fetchJdGoodsDetail(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showJdGoodsDetail(data), true);
                break;
            case 2:
                params.put("goodsId", bean.getId());
                request(ThirdPartyDetailNetManager.INSTANCE.fetchPddGoodsDetail(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showPddGoodsDetail(data), true);
                break;
            default:
                params.put("r", "goods/detail");
                params.put("id", bean.getId());
                request(DetailNetManager.INSTANCE.fetchBasicDetails(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showGoodsDetail(data), true);
                break;
        }
    }

    /**
     * Uses the same type switch as loadGoodsDetail. The text is read from share_text on the
     * third-party answers and from share_twd on the default one. Passing goods=false sends a
     * failing status to onError rather than to the no-goods page.
     */
    public void loadShareText(Context context, IntentGoodsDetailBean bean) {
        Map<String, String> params = new HashMap<>();
        switch (bean.getGoodsDetailType()) {
            case 1:
                params.put("skuId", bean.getId());
                request(ThirdPartyDetailNetManager.INSTANCE.fetchJdShare(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showShareText(data.getShare_text()), false);
                break;
            case 2:
                params.put("goodsId", bean.getId());
                request(ThirdPartyDetailNetManager.INSTANCE.fetchPddShare(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showShareText(data.getShare_text()), false);
                break;
            default:
                params.put("r", "details/goods-kouling");
                params.put("id", bean.getId());
                request(DetailNetManager.INSTANCE.fetchShareBean(RequestParamsUtil.buildParams(params, context)),
                        data -> getView().showShareText(data.getShare_twd()), false);
                break;
        }
    }

    /** Adds the goods to the logged-in user's collection (collect) or takes it out. */
    public void collect(Context context, String id, boolean collect) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other calls, the route and id are encoded here and sent as a request body
        // from getRequestBody, not as params from buildParams.
        params.put("r", RequestParamsUtil.encode(collect ? "center/add-collection" : "center/del-collection"));
        params.put("id", RequestParamsUtil.encode(id));
        DetailNetManager.INSTANCE.collectOrCancelGoods(RequestParamsUtil.getRequestBody(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // Example: adding a goods that is already collected answers 1272 and still
                    // shows collected (1). Removing one that answers 1272 is treated as an error,
                    // because that exception only applies when collect is true.
                    if (result.getStatus() == 0 || (collect && result.getStatus() == STATUS_ALREADY_COLLECTED)) {
                        getView().showCollected(collect ? 1 : 0);
                    } else {
                        getView().onError(new IllegalStateException("answer status " + result.getStatus()));
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getView().onError(e);
                    }
                });
    }

    /** A failing answer to the goods call (goods) is shown as the no-goods page, to another call as an error. */
    private <T> void request(Flowable<BaseResult<T>> call, Consumer<T> onData, boolean goods) {
        // Runs the call on the io scheduler and delivers the result on the main thread, so the
        // view callbacks run on the UI thread. The attach check covers a view that went away while
        // the call was in flight.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        // onData runs only on status 0, and the answer's data is passed on with no
                        // null check here.
                        onData.accept(result.getData());
                    } else if (goods) {
                        getView().showNoData();
                    } else {
                        getView().onError(new IllegalStateException("answer status " + result.getStatus()));
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getView().onError(e);
                    }
                });
    }
}
