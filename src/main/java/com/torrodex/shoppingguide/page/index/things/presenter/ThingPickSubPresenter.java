/*
 * Runs two requests on the IO scheduler and delivers their results on the main thread to the
 * attached view. loadThings fetches one page of posts for a parent and child category.
 * createPoster asks for the goods' share command and hands it to the view for the poster's QR
 * code. Answers that arrive after the view is gone are dropped. renderPoster turns a poster view
 * into a bitmap.
 */
package com.torrodex.shoppingguide.page.index.things.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.dtk.lib_base.entity.GoodsThingsBean;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.index.things.contract.ThingPickSubContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a goods-things page of a child category, and makes a goods post's poster: the goods'
 * share command (r=details/goods-kouling) goes into its QR code, and the laid-out poster is drawn
 * into a picture.
 */
public class ThingPickSubPresenter extends MvpPresenter<ThingPickSubContract.IView> {

    /**
     * Sent as a string because every request parameter is a string; each request asks for ten
     * posts.
     */
    private static final String PAGE_SIZE = "10";

    public void loadThings(Context context, int page, String parentId, String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", PAGE_SIZE);
        params.put("parentId", parentId);
        params.put("cid", categoryId);
        ApiClient.getService("").getGoodsThings(RequestParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may have detached while the request ran, in which case its answer
                    // is dropped.
                    if (getView() == null) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        // A null data list becomes an empty one, so the view always gets a fresh,
                        // non-null list.
                        getView().onThingsLoaded(result.getData() == null ? new ArrayList<>() : new ArrayList<>(result.getData()));
                    } else {
                        // A non-zero status reaches the view as an error, the same way a failed
                        // request does.
                        getView().onError(new IllegalStateException("goods things status " + result.getStatus()));
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onError(throwable);
                    }
                });
    }

    public void createPoster(Activity activity, GoodsThingsBean.Data data) {
        // Without goods there is no id to fetch a share command for.
        if (data.getGoods() == null) {
            getView().onPosterFailed();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "details/goods-kouling");
        params.put("id", data.getGoods().getId());
        ApiClient.create("").getGoodsKouling(RequestParamsUtil.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(share -> {
                    if (getView() == null) {
                        return;
                    }
                    // The poster is made only when the status is 0 and a non-empty share command
                    // came back; anything else fails it.
                    if (share.getStatus() == 0 && share.getData() != null && !TextUtils.isEmpty(share.getData().getShare_twd())) {
                        getView().onPosterCreated(share.getData().getShare_twd(), data);
                    } else {
                        getView().onPosterFailed();
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onPosterFailed();
                    }
                });
    }

    /** The laid-out poster drawn into a picture. */
    public Bitmap renderPoster(View poster) {
        return ViewBitmapUtil.viewToBitmap(poster);
    }
}
