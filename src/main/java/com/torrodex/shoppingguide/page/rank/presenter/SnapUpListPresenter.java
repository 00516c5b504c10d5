/*
 * Loads a category's snap-up rank from the rushing-ranking endpoint and hands the round's data to
 * the attached view. The request runs on an IO thread, and its answer or error comes back on the
 * main thread. Each callback first checks that a view is still attached.
 */
package com.torrodex.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the snap-up rank of a category (r=home/rushing-ranking, cid = the page id; -2 is every
 * category): the current round's deadline and its ranked goods.
 */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {

    public void loadSnapUpList(Context context, String pageId) {
        // Only an answer with status 0 calls hideLoading below; the other two paths go straight to
        // showError.
        getView().showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/rushing-ranking");
        params.put("cid", pageId);
        // RequestParamsUtil.buildParams turns the r and cid map into the request, using the
        // context.
        ApiHelper.INSTANCE.getRushingRanking(RequestParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view can be detached while the request runs; with no view the answer is
                    // dropped.
                    if (getView() == null) {
                        return;
                    }
                    // Any nonzero status counts as a failure and is reported as an
                    // IllegalStateException naming it; for example, status 1 becomes
                    // "rushing-ranking status 1".
                    if (result.getStatus() != 0) {
                        getView().showError(new IllegalStateException("rushing-ranking status " + result.getStatus()));
                        return;
                    }
                    getView().hideLoading();
                    getView().showSnapUpList(result.getData());
                }, e -> {
                    if (getView() != null) {
                        getView().showError(e);
                    }
                });
    }
}
