/*
 * Loads the before-search page's content for its view. The search history is read from the local
 * history store on an IO thread, while hot words, banners and the rank list come from separate
 * server requests. Each load is independent and can be called in any order. Results are delivered
 * on the main thread and reach the view only while it is attached. Clearing the history posts an
 * EventBus event instead of refreshing the view itself.
 */
package com.torrodex.shoppingguide.page.search0724.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.SearchPreHistoryChangePoster;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.db.SearchHistoryDaoImpl;
import com.torrodex.shoppingguide.db.dao.SearchHistoryDao;
import com.torrodex.shoppingguide.page.search0724.contract.SearchPreContract;
import com.torrodex.shoppingguide.page.search0724.net.SearchRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A shop tab's before-search page: the search history from the local store, and the hot words,
 * banners and search rank from the server.
 */
public class SearchPrePresenter2 extends BasePresenter<SearchPreContract.SearchPreView> {

    /**
     * One store shared by reading and clearing; both uses here run on an IO thread.
     */
    private final SearchHistoryDao historyDao = new SearchHistoryDaoImpl();

    public void loadSearchHistory(Context context) {
        // fromCallable defers the read until subscription, so subscribeOn moves the storage read
        // off the main thread.
        Flowable.fromCallable(historyDao::getHistories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (isViewAttached()) {
                        getView().showHistory(list);
                    }
                }, this::showError);
    }

    /** Empties the history; every before-search page hears it and shows it again. */
    public void clearSearchHistory(Context context) {
        Completable.fromAction(historyDao::clearHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> EventBus.getDefault().post(new SearchPreHistoryChangePoster(true)), this::showError);
    }

    public void loadHotWords(Context context) {
        // The server route travels in the r parameter that params adds.
        SearchRepository.INSTANCE.getHotSearch(params(context, "search/hot-words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewAttached()) {
                        // A failed answer makes SearchResults.data throw, which RxJava routes to
                        // showError instead of the view.
                        getView().showHotWords(SearchResults.data(result));
                    }
                }, this::showError);
    }

    public void loadBanners(Context context) {
        SearchRepository.INSTANCE.getSearchBanner(params(context, "search/banners"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewAttached()) {
                        getView().showBanners(SearchResults.data(result));
                    }
                }, this::showError);
    }

    public void loadRankList(Context context) {
        // Unlike the other server loads, this one sends no r route, only what buildParams makes of
        // an empty map.
        SearchRepository.INSTANCE.getSearchRank(RequestParamsUtil.buildParams(Collections.emptyMap(), context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewAttached()) {
                        getView().showRanks(SearchResults.data(result));
                    }
                }, this::showError);
    }

    private static Map<String, String> params(Context context, String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsUtil.buildParams(params, context);
    }

    /**
     * Error handler shared by every load here, guarded so a detached view is not called.
     */
    private void showError(Throwable e) {
        if (isViewAttached()) {
            getView().showError(e);
        }
    }
}
