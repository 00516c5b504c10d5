/*
 * Pages a goods list into a RecyclerView: init sets up the layout manager, the adapter and a
 * scroll listener, and loadData then fetches page 1. After that, any scroll that reaches the last
 * row while fewer rows are shown than the server's total fetches the next page. request builds the
 * query and subscribes on the IO scheduler, and showPage receives the answer on the main thread,
 * where it records page and total and hands the rows to the adapter. The loading flag, page and
 * total are shared between the scroll listener and the answers, so init must run before loadData.
 */
package com.torrodex.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.GoodsListBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.index.nine.NineGatherGoodsListView;
import com.torrodex.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.torrodex.shoppingguide.util.FloatButtonUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a 9.9 goods list (r=nine/goods, the list named by the start intent's "intent_tag") page by
 * page: the next page when the list is scrolled to its end, until the total is shown. The float
 * button shows the last visible row and the total while the list moves, back-to-top when it rests.
 */
public class NineGatherGoodsListPresenter implements INineGatherGoodsListPresenter {

    /**
     * Rows asked for per request, and also the page size passed to the float button.
     */
    private static final int PAGE_SIZE = 10;

    private final NineGatherGoodsListView view;
    private NineGoodsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The last page shown successfully. It stays 0 until the first answer, which keeps the scroll
     * listener from paging before then.
     */
    private int page;
    /**
     * The server's total from the latest good answer; paging stops once the adapter holds this
     * many rows.
     */
    private int total;
    /**
     * Set while a request is outstanding, so further scroll events don't start a second request
     * for the same page.
     */
    private boolean loading;

    public NineGatherGoodsListPresenter(NineGatherGoodsListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        RecyclerView list = view.getGoodsRecyclerView();
        layoutManager = new LinearLayoutManager(view.getAttachActivity());
        list.setLayoutManager(layoutManager);
        adapter = new NineGoodsListAdapter(view.getStartIntent().getStringExtra("intent_tag"));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // An idle list passes 1 and any other scroll state passes 0, switching between the
                // number layout and the back-to-top layout.
                FloatButtonUtil.switchFloatButton(newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0,
                        view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                FloatButtonUtil.updateFloatButton(last, total + "", PAGE_SIZE, view.getFloatBtnLayout(),
                        view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(),
                        view.getFloatBtnToTopLayout(), recyclerView);
                // Example: with page 2 shown, 20 rows and a total of 35, reaching row 19 requests
                // page 3 with type 0. At 35 rows the last condition fails, so no more requests are
                // made.
                if (!loading && page > 0 && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                    request(page + 1, 0);
                }
            }
        });
    }

    @Override
    public void loadData(int type) {
        // Type 70001 skips the loading view, and its answers also stop the refresh layout's
        // spinner.
        if (type != 70001) {
            view.showLoading("");
        }
        // Every call restarts from page 1, whatever page was shown before.
        request(1, type);
    }

    private void request(final int pageNo, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/goods");
        params.put("tag", String.valueOf(view.getStartIntent().getStringExtra("intent_tag")));
        params.put("page", pageNo + "");
        params.put("page_size", PAGE_SIZE + "");
        // Set before subscribing and cleared in both the data path and the error path.
        loading = true;
        // Added to the view's disposable container, so it can be disposed together with the view's
        // other subscriptions.
        view.getDisposable().add(ApiHelper.INSTANCE.getGoodsList(RequestParamsUtil.buildParams(params, view.getAttachActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showPage(result, pageNo, type), e -> {
                    loading = false;
                    if (type == 70001) {
                        view.getRefreshLayout().setRefreshing(false);
                    }
                    // Only a failure on the first page reaches the view. A failed later page
                    // leaves page unchanged, so the next scroll to the end retries it.
                    if (pageNo == 1) {
                        view.onError(e);
                    }
                }));
    }

    private void showPage(BaseResult<GoodsListBean> result, int pageNo, int type) {
        loading = false;
        if (type == 70001) {
            view.getRefreshLayout().setRefreshing(false);
        }
        // A non-zero status or missing data counts as a failure and follows the same first-page
        // rule as a network error. Page and total stay as they were.
        if (result.getStatus() != 0 || result.getData() == null) {
            if (pageNo == 1) {
                view.onError(new IllegalStateException("nine/goods status " + result.getStatus()));
            }
            return;
        }
        page = pageNo;
        total = result.getData().getTotal();
        // The second argument is false for page 1 and true for every later page.
        adapter.setGoods(result.getData().getList(), pageNo > 1);
        // An empty first page shows the empty state instead of hiding the loading view. Later
        // pages touch neither.
        if (pageNo == 1 && adapter.getItemCount() == 0) {
            view.showEmpty();
        } else if (pageNo == 1) {
            view.hideLoading();
        }
    }
}
