/*
 * Runs a Pinduoduo goods search and pages through it for the results view. search keeps the
 * keyword, filters, sort and page in fields, shows a skeleton and sends the first request.
 * loadMore sends the next page from those same fields, so it depends on search having run. The
 * count of goods received is held against the server's total count to decide when paging stops.
 * Results are handled on the main thread and reach the view only while it is attached.
 */
package com.torrodex.shoppingguide.page.search0724.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.SearchResultPddData;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;
import com.torrodex.shoppingguide.page.search0724.net.GoSearchRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pinduoduo results, paged by the server, sorted and filtered (coupon) as the bar asks.
 */
public class SearchPddPresenter extends BasePresenter<SearchContract.SearchResultView2> {

    private String keyword;
    private Map<String, String> filterParams;
    private String sortBy;
    private int pageIndex;
    private int total;
    private int loaded;

    public void search(Context context, int page, String keyword, Map<String, String> filterParams, String sortBy) {
        this.keyword = keyword;
        this.filterParams = filterParams;
        this.sortBy = sortBy;
        pageIndex = page;
        getView().showSkeleton(keyword);
        GoSearchRepository.INSTANCE.searchPdd(params(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SearchResultPddData data = SearchResults.data(result);
                    List<SearchGoodsItem> goods = SearchResults.items(data == null ? null : data.getGoods_list());
                    // No data counts as zero goods in all, so the next loadMore ends paging
                    // without a request.
                    total = data == null ? 0 : data.getTotal_count();
                    loaded = goods.size();
                    if (isViewAttached()) {
                        getView().showSearchResult(goods, total);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                });
    }

    public void loadMore(Context context) {
        // All pages are in once loaded reaches the total; the null append tells the view there is
        // nothing more, and no request is sent.
        if (loaded >= total) {
            getView().appendSearchResult(null);
            return;
        }
        pageIndex++;
        GoSearchRepository.INSTANCE.searchPdd(params(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SearchResultPddData data = SearchResults.data(result);
                    List<SearchGoodsItem> goods = SearchResults.items(data == null ? null : data.getGoods_list());
                    // Adds to the count rather than replacing it, so loaded covers every page
                    // received; an empty page adds nothing.
                    loaded += goods.size();
                    if (isViewAttached()) {
                        getView().appendSearchResult(goods);
                    }
                }, e -> {
                    // Undoes the step above so a retry asks for the same page instead of the one
                    // after it.
                    pageIndex--;
                    if (isViewAttached()) {
                        getView().showLoadEnd();
                    }
                });
    }

    private Map<String, String> params(Context context) {
        Map<String, String> params = new HashMap<>(filterParams);
        params.put("keyword", keyword);
        // Example: pageIndex 2, after two loadMore calls from page 0, sends page 3.
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("page_size", String.valueOf(SearchResults.PAGE_SIZE));
        params.put("sort", sortBy);
        return RequestParamsUtil.buildParams(params, context);
    }
}
