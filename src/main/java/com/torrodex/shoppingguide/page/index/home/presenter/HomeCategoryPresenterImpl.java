/*
 * Loads one category's goods page by page into a two-column grid whose last row is a footer
 * showing the load state. loadData starts from page 1, and the scroll listener asks for the next
 * page once the list rests on its last row while the footer state allows it. Each answer reaches
 * onPageLoaded or onPageFailed on the main thread; these fill the goods list and set the footer
 * state. goods is handed to the adapter when it is created, and every later change to it is
 * followed by notifyDataSetChanged, so initAdapter must run before any load or scroll.
 */
package com.torrodex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.torrodex.shoppingguide.page.index.home.HomeListView;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.page.index.home.bean.ModuleGoods;
import com.torrodex.shoppingguide.util.FloatButtonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the goods of one category (the view's category id) page by page in the
 * order the sort bar gives, into a two-column grid whose footer tells the paging state; the next
 * page loads when the list is scrolled to its end. A goods item opens as HomePickPresenter opens it.
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    /**
     * Page size sent with every request; an answer shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 10;

    private final HomeListView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<MGoodsData> goods = new ArrayList<>();
    private RecNoDataRecommendAdapter adapter;
    /**
     * The last page that arrived with goods; it moves only on success, so a failed next page is
     * asked for again with the same number.
     */
    private int pageNo;

    public HomeCategoryPresenterImpl(HomeListView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        adapter = new RecNoDataRecommendAdapter(view.getHostActivity(), goods);
        adapter.setOnItemClickListener((itemView, position) ->
                HomePickPresenter.openGoods(view.getHostActivity(), adapter.getItem(position), view.getAnalyticsKey()));
        view.getLayoutManager().setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each goods item takes one of the two spans; the position just past the last
                // goods item, the footer row, takes both.
                return position == goods.size() ? 2 : 1;
            }
        });
        view.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // A new sort order restarts from page 1 and shows the loading skeleton.
        view.getOrderByView().setOnOrderChangedListener(order -> loadData(70002));
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                FloatButtonUtil.switchFloatButton(idle ? 1 : 0, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
                int state = adapter.getLoadState();
                // Paging goes on only after a full page (state 3) or a failed one (state 4). State
                // 2 ends it, and state 0, set while a further page loads, keeps a second request
                // from starting.
                if (idle && (state == 3 || state == 4)
                        && view.getLayoutManager().findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage(0, pageNo + 1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePosition(view.getLayoutManager().findFirstVisibleItemPosition());
            }
        });
    }

    @Override
    public void loadData(int code) {
        if (code == 70002) {
            // Pull-to-refresh (70001) keeps the current goods on screen until its answer arrives.
            view.showLoading("");
        }
        loadPage(code, 1);
    }

    /** Shows the list position and the number of goods loaded on the home tab's float button. */
    @Override
    public void updatePosition(int position) {
        FloatButtonUtil.updateFloatButton(position, goods.size() + "", PAGE_SIZE, view.getFloatBtnLayout(),
                view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(), view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void onLogin() {
        loadData(70001);
    }

    /** code 0 is a further page: its failure shows in the footer, not in the status view. */
    private void loadPage(int code, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/category-goods");
        params.put("cid", view.getCategoryId());
        params.put("sort", view.getOrderByView().getOrder() + "");
        params.put("pageNo", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        // Only a further page marks the footer as loading.
        if (code == 0) {
            adapter.setLoadState(0);
        }
        disposables.add(ApiHelper.INSTANCE.getHomeCategoryGoods(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPageLoaded(code, page, result), throwable -> onPageFailed(code, throwable)));
    }

    private void onPageLoaded(int code, int page, BaseResult<ModuleGoods> result) {
        // A non-zero status or missing data goes down the failure path, so a bad further page
        // turns the footer to state 4 instead of showing the error view.
        if (result.getStatus() != 0 || result.getData() == null) {
            onPageFailed(code, new IllegalStateException("goods list answered status " + result.getStatus()));
            return;
        }
        view.getSwipeToLoadLayout().setRefreshing(false);
        List<MGoodsData> list = result.getData().getList() == null ? new ArrayList<>() : result.getData().getList();
        if (page == 1) {
            goods.clear();
            // An empty first page shows the empty view and returns before pageNo and the footer
            // state change.
            if (list.isEmpty()) {
                adapter.notifyDataSetChanged();
                view.showEmptyView();
                return;
            }
            view.hideLoading();
        }
        goods.addAll(list);
        pageNo = page;
        adapter.notifyDataSetChanged();
        // With PAGE_SIZE 10, an answer of 7 goods sets state 2 and stops paging. An answer of
        // exactly 10 sets state 3, so one more page may be asked for even when none remain.
        adapter.setLoadState(list.size() < PAGE_SIZE ? 2 : 3);
    }

    private void onPageFailed(int code, Throwable throwable) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        // A further page's failure only marks the footer and leaves the loaded goods shown; the
        // next idle scroll to the end retries it.
        if (code == 0) {
            adapter.setLoadState(4);
        } else {
            view.onError(throwable);
        }
    }
}
