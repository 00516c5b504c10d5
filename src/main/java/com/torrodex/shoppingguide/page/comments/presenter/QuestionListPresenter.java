/*
 * Presenter that fetches a goods' questions with its Taobao id as goodsId. The questions arrive in
 * the comments answer type, so the view shows them through showComments.
 */
package com.torrodex.shoppingguide.page.comments.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.comments.contract.QuestionListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads all the questions asked about a goods (by its Taobao id) in one answer.
 */
public class QuestionListPresenter extends MvpPresenter<QuestionListContract.QuestionListView> {

    public void requestQuestions(Context context, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        // The request runs on the io scheduler and its answer is delivered on the main thread.
        ApiHelper.INSTANCE.getGoodsQuestions(RequestParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The answer is delivered only to a still-attached view with status 0.
                    // Anything else is dropped, and failures are only printed.
                    if (isViewAttached() && result.getStatus() == 0) {
                        getView().showComments(result.getData());
                    }
                }, Throwable::printStackTrace);
    }
}
