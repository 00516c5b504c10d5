/*
 * Presenter for one brand category page. init must run first: it creates the layout manager and
 * adapter that showList later uses, wires the float button to scrolling, and lays the brand row
 * out horizontally. requestList sends r=brand/goods with cid set to the page id and hands the
 * answer to showList. showList stores the total, replaces the goods and rebuilds the brand row,
 * where each click scrolls the list to that brand's first goods.
 */
package com.torrodex.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.GoodsListBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.brand.BrandActivity;
import com.torrodex.shoppingguide.page.brand.BrandListView;
import com.torrodex.shoppingguide.page.index.nine.adapter.ColumnEntryAdapter;
import com.torrodex.shoppingguide.page.index.nine.adapter.NineGoodsListAdapter;
import com.torrodex.shoppingguide.util.FloatButtonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a brand category (r=brand/goods, cid = the page id): its brands in the row on top, a click
 * scrolling the list to the brand's goods, and the goods of those brands in the list. The float
 * button of BrandActivity shows the row number and the total while the list moves, back-to-top when
 * it rests.
 */
public class BrandListPresenterImpl implements BrandListPresenter {

    /**
     * Passed to updateFloatButton as the page size; no request in this class sends it.
     */
    private static final int PAGE_SIZE = 10;

    private final BrandListView view;
    private NineGoodsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by each successful load and read while scrolling; it is 0 before the first answer
     * arrives.
     */
    private int total;

    public BrandListPresenterImpl(BrandListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        layoutManager = new LinearLayoutManager(view.getHostActivity());
        view.getRecyclerList().setLayoutManager(layoutManager);
        adapter = new NineGoodsListAdapter(view.getFromStat());
        view.getRecyclerList().setAdapter(adapter);
        // The host must be a BrandActivity, or this cast throws ClassCastException; its float
        // views are read on every scroll.
        final BrandActivity host = (BrandActivity) view.getHostActivity();
        view.getRecyclerList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Passes 1 when the list comes to rest and 0 while it moves, which switches the
                // float button between its two forms.
                FloatButtonUtil.switchFloatButton(newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0,
                        host.getFloatNumLayout(), host.getToTopLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sends the last visible row and the total as text, for example total 37 becomes
                // "37".
                FloatButtonUtil.updateFloatButton(layoutManager.findLastVisibleItemPosition(), total + "",
                        PAGE_SIZE, host.getFloatBtnLayout(), host.getCurrentNumText(),
                        host.getTotalNumText(), host.getToTopLayout(), recyclerView);
            }
        });
        view.getBrandRecycler().setLayoutManager(
                new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void requestList(final int type) {
        // 70001 is pull-to-refresh, whose swipe layout already shows its own indicator, so only
        // the other types open the loading state.
        if (type != 70001) {
            view.showLoading("");
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/goods");
        params.put("cid", view.getPageId() + "");
        ApiHelper.INSTANCE.getGoodsList(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showList(result, type), e -> {
                    // The refresh spinner must be stopped on failure too, or it keeps spinning
                    // after the error is shown.
                    if (type == 70001) {
                        view.getSwipeLayout().setRefreshing(false);
                    }
                    view.showError(e);
                });
    }

    private void showList(BaseResult<GoodsListBean> result, int type) {
        if (type == 70001) {
            view.getSwipeLayout().setRefreshing(false);
        }
        // A nonzero status or null data is reported as an error, with the status in the message.
        if (result.getStatus() != 0 || result.getData() == null) {
            view.showError(new IllegalStateException("brand/goods status " + result.getStatus()));
            return;
        }
        // Stored before the empty check, so an empty answer still updates the count shown while
        // scrolling.
        total = result.getData().getTotal();
        // Each answer replaces the adapter's goods in one call. No page number is sent, so a
        // refresh fetches the same category again.
        adapter.setGoods(result.getData().getList(), false);
        // Emptiness is judged from the adapter after the set, so a null or empty list both lead to
        // the empty state.
        if (adapter.getItemCount() == 0) {
            view.showEmpty();
            return;
        }
        view.hideLoading();
        // The brand row is rebuilt on every load. A click scans the goods in order and scrolls the
        // first one whose brand_id matches to the top. For example, with brand ids [a, a, b, c],
        // clicking b scrolls to row 2. A brand with no goods scrolls nowhere, and a brand with a
        // null id throws when clicked.
        view.getBrandRecycler().setAdapter(new ColumnEntryAdapter(result.getData().getBrands(), brand -> {
            List<NormGoodsBean> goods = adapter.getGoods();
            for (int i = 0; i < goods.size(); i++) {
                if (brand.getId().equals(goods.get(i).getBrand_id())) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }));
    }
}
