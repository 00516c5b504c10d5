/*
 * Saves the searched word to the local search history when a result page runs a search, then
 * announces the change through EventBus. The write runs on an IO thread, and the event is posted
 * on the main thread once the write is done. A failed write goes to the view's error display if
 * the view is attached.
 */
package com.torrodex.shoppingguide.page.search0724.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchPreHistoryChangePoster;
import com.dtk.lib_base.mvp.BasePresenter;
import com.torrodex.shoppingguide.db.SearchHistoryDaoImpl;
import com.torrodex.shoppingguide.db.dao.SearchHistoryDao;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The page holding the shop tabs' results: records the searched word in the search history, which
 * the before-search pages then show.
 */
public class SearchResultPresenter extends BasePresenter<SearchContract.SearchResultView3> {

    private final SearchHistoryDao historyDao = new SearchHistoryDaoImpl();

    public void requestData(Context context, SearchBean searchBean) {
        // A null bean or an empty word is not recorded, and no event is posted.
        if (searchBean == null || TextUtils.isEmpty(searchBean.getDesc())) {
            return;
        }
        // The save completes before the event, so pages that reload on it already find the new
        // word.
        Completable.fromAction(() -> historyDao.saveHistory(searchBean.getDesc()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> EventBus.getDefault().post(new SearchPreHistoryChangePoster(true)), e -> {
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                });
    }
}
