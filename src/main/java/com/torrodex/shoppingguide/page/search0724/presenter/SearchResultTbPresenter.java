/*
 * Runs a Taobao search for the results view in two steps. The words that narrow the search are
 * fetched first, then the goods, and the first page is built with a header of rows above the
 * goods. What follows depends on the result type in the answer. For type 1, loadMore fetches
 * further pages with the stored keyword, filters and sort. For type 0, every goods came back at
 * once, and filterResult filters and sorts that held list locally each time the bar changes.
 * search must run before loadMore or filterResult, because both read the fields it fills.
 */
package com.torrodex.shoppingguide.page.search0724.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchResultCardBean;
import com.dtk.lib_base.entity.SearchResultData;
import com.dtk.lib_base.entity.SearchResultGoodsBean;
import com.dtk.lib_base.entity.SearchResultSubFilterWords;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;
import com.torrodex.shoppingguide.page.search0724.net.SearchRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Taobao results. A word search is paged by the server (result type 1); a rank word's search
 * brings every goods of the word with the rank card (result type 0), which filterResult then sorts
 * and filters here. Above the goods come the activity-filter switch, the brand the word names and
 * the words that narrow the search.
 */
public class SearchResultTbPresenter extends BasePresenter<SearchContract.SearchResultView4> {

    private SearchBean searchBean;
    private Map<String, String> filterParams;
    private String orderType;
    private int pageIndex;
    private int total;
    private int loaded;
    /**
     * Set from the first answer; 0 means all goods are held in rankGoods and loadMore fetches
     * nothing.
     */
    private int resultType;
    private SearchResultCardBean card;
    private List<String> subWords;
    /**
     * Rows shown above the goods, rebuilt on each first page and copied in front of every full
     * list the view gets.
     */
    private final List<SearchGoodsItem> header = new ArrayList<>();
    /**
     * Every goods of a type 0 answer, kept unfiltered so each filterResult starts again from the
     * full list.
     */
    private List<SearchResultGoodsBean> rankGoods;

    public void search(Context context, int page, SearchBean searchBean, Map<String, String> filterParams, String orderType) {
        this.searchBean = searchBean;
        this.filterParams = filterParams;
        this.orderType = orderType;
        pageIndex = page;
        getView().showSkeleton(searchBean.getDesc());
        Map<String, String> wordParams = new HashMap<>();
        wordParams.put("r", "search/sub-filter");
        wordParams.put("keyword", searchBean.getDesc());
        SearchRepository.INSTANCE.getSubFilter(RequestParamsUtil.buildParams(wordParams, context))
                .map(result -> {
                    SearchResultSubFilterWords words = result.getData();
                    return words == null || words.getWords() == null ? Collections.<String>emptyList() : words.getWords();
                })
                .onErrorReturnItem(Collections.<String>emptyList())
                .flatMap(words -> {
                    // Stored before the goods request is made, so showFirstPage finds the words
                    // when its answer arrives.
                    subWords = words;
                    return SearchRepository.INSTANCE.searchTb(params(context));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFirstPage, e -> {
                    if (isViewAttached()) {
                        getView().showError(e);
                    }
                });
    }

    private void showFirstPage(BaseResult<SearchResultData> result) {
        SearchResultData data = SearchResults.data(result);
        if (!isViewAttached()) {
            return;
        }
        // A successful answer with no data shows the empty state instead of an empty list.
        if (data == null) {
            getView().hideLoading();
            getView().showEmpty();
            return;
        }
        total = data.getTotal();
        resultType = data.getResult_type();
        card = data.getCard();
        header.clear();
        // The switch row always comes first and is marked on when filter_activity is "1"; the
        // brand and word rows follow only when present.
        header.add(new SearchGoodsItem("1".equals(filterParams.get("filter_activity"))));
        if (data.getBrand() != null) {
            header.add(new SearchGoodsItem(data.getBrand()));
        }
        if (!subWords.isEmpty()) {
            header.add(new SearchGoodsItem(subWords));
        }
        if (resultType == 0) {
            rankGoods = data.getList() == null ? new ArrayList<>() : data.getList();
            // No context is passed; filterResult does not use it.
            filterResult(null, filterParams, orderType);
            return;
        }
        List<SearchGoodsItem> goods = SearchResults.items(data.getList());
        loaded = goods.size();
        List<SearchGoodsItem> items = new ArrayList<>(header);
        items.addAll(goods);
        // The fourth value says whether more pages remain: a total of 25 with 10 loaded gives
        // true.
        getView().showSearchResult(items, card, true, loaded < total, total, resultType);
    }

    /** Sorts and filters the rank word's goods as the bar asks, with no new request. */
    public void filterResult(Context context, Map<String, String> filterParams, String orderType) {
        this.filterParams = filterParams;
        this.orderType = orderType;
        List<SearchResultGoodsBean> shown = new ArrayList<>();
        for (SearchResultGoodsBean goods : rankGoods) {
            // A goods passes when the coupon switch is off or its coupon value parses above 0.
            // Example: with filter_coupon "1", a coupon value of "5" passes and "0" is dropped.
            boolean coupon = !"1".equals(filterParams.get("filter_coupon")) || MoneyUtil.parseDouble(goods.getCoupon_value()) > 0;
            // Likewise, with filter_activity "1" only goods whose is_tmall is 1 stay.
            boolean tmall = !"1".equals(filterParams.get("filter_activity")) || goods.getIs_tmall() == 1;
            if (coupon && tmall) {
                shown.add(goods);
            }
        }
        // Any other order, such as "average", keeps the server's order.
        Comparator<SearchResultGoodsBean> order = null;
        if ("sales".equals(orderType)) {
            order = (a, b) -> b.getSell_num() - a.getSell_num();
        } else if ("new".equals(orderType)) {
            // Orders by the goods id read as a number, larger ids first.
            order = (a, b) -> Long.compare(Long.parseLong(b.getId()), Long.parseLong(a.getId()));
        } else if ("price_asc".equals(orderType)) {
            order = (a, b) -> Double.compare(MoneyUtil.parseDouble(a.getPrice()), MoneyUtil.parseDouble(b.getPrice()));
        } else if ("price_desc".equals(orderType)) {
            order = (a, b) -> Double.compare(MoneyUtil.parseDouble(b.getPrice()), MoneyUtil.parseDouble(a.getPrice()));
        }
        if (order != null) {
            // Collections.sort is stable, so goods with equal keys keep the server's order.
            Collections.sort(shown, order);
        }
        List<SearchGoodsItem> items = new ArrayList<>(header);
        items.addAll(SearchResults.items(shown));
        // Reports the filtered count as the total and result type 0, whatever the server's total
        // was.
        getView().showSearchResult(items, card, true, !shown.isEmpty(), shown.size(), 0);
    }

    public void loadMore(Context context) {
        // A type 0 result already holds every goods, so the null list ends paging without a
        // request.
        if (resultType == 0 || loaded >= total) {
            getView().showResultList(null);
            return;
        }
        pageIndex++;
        SearchRepository.INSTANCE.searchTb(params(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SearchResultData data = SearchResults.data(result);
                    List<SearchGoodsItem> goods = SearchResults.items(data == null ? null : data.getList());
                    loaded += goods.size();
                    if (isViewAttached()) {
                        getView().showResultList(goods);
                    }
                }, e -> {
                    // Steps back so a retry asks for the failed page again.
                    pageIndex--;
                    if (isViewAttached()) {
                        getView().showLoadFail();
                    }
                });
    }

    private Map<String, String> params(Context context) {
        Map<String, String> params = new HashMap<>(filterParams);
        params.put("r", "search/tb-goods");
        params.put("keyword", searchBean.getDesc());
        params.put("page", String.valueOf(pageIndex + 1));
        params.put("page_size", String.valueOf(SearchResults.PAGE_SIZE));
        params.put("sort", orderType);
        // rank_id is sent only when the bean carries one.
        if (!TextUtils.isEmpty(searchBean.getRankId())) {
            params.put("rank_id", searchBean.getRankId());
        }
        return RequestParamsUtil.buildParams(params, context);
    }
}
