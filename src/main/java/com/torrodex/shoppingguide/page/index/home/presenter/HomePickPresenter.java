/*
 * Drives the pick page. A first load or refresh fetches the modules and page 1 of the goods feed
 * side by side, while a further page or a feed switch fetches goods only. Both answers arrive on
 * the main thread and go to one adapter, whose rows list the modules before the goods. The current
 * feed, the last page number and the server's page id are kept here and sent with each goods
 * request. The scroll listener turns an idle stop on the last row into the next page, and stop
 * cancels every pending request.
 */
package com.torrodex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.index.home.HomePickNewView;
import com.torrodex.shoppingguide.page.index.home.adapter.HomePickAdapter;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.util.FloatButtonUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the pick page: its modules, then its goods feed page by page (pick: the best sellers,
 * find: the biggest coupons), chosen with the page's two titles; the next page loads when the list
 * is scrolled to its end, and the home tab's float button counts the goods passed.
 */
public class HomePickPresenter implements HomePickContract {

    /** The feed a push asked for; the next first load or refresh shows it (a refresh clears it first). */
    public static String targetTab = "";

    private static final String TAB_PICK = "pick";
    private static final String TAB_FIND = "find";
    private static final int PAGE_SIZE = 20;
    private static final String ROUTE = "首页精选";

    private final HomePickNewView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final HomePickAdapter adapter;
    /**
     * The feed shown, sent as the tab parameter; title taps and a pushed target change it.
     */
    private String tab = TAB_PICK;
    private int pageNo = 1;
    /**
     * Page id from the last goods answer, sent back with later pages; page 1 always sends an empty
     * one.
     */
    private String pageId = "";

    public HomePickPresenter(HomePickNewView view) {
        this.view = view;
        // The adapter exists from construction, so the load callbacks and setVisiblePosition can
        // use it at once. Goods taps go through openGoods and other jumps go straight to
        // JumpHelper, both tagged with ROUTE.
        adapter = new HomePickAdapter(view.getHostActivity(), new HomePickAdapter.Listener() {
            @Override
            public void onGoodsClick(MGoodsData goods) {
                openGoods(view.getHostActivity(), goods, ROUTE);
            }

            @Override
            public void onJump(JumpBean jump) {
                JumpHelper.jump(view.getHostActivity(), jump, ROUTE);
            }
        });
    }

    /**
     * Opens a goods entry of a home list: id -100 is an entry that jumps where its jump says,
     * any other id opens the goods detail.
     */
    public static void openGoods(Activity activity, MGoodsData goods, String eventRoute) {
        // An entry with id -100 only follows its jump and opens no goods detail.
        if (goods.getId() == -100) {
            JumpHelper.jump(activity, goods.getJump(), eventRoute);
            return;
        }
        IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
        detail.setId(goods.getId() + "");
        detail.setImage(goods.getPic());
        detail.setGoodsName(goods.getTitle());
        detail.setPrice(goods.getJiage());
        // Numbers are passed as text: a coupon of 5.0 becomes "5.0" and sales of 120 become "120".
        detail.setCoupon_value(goods.getQuanJine() + "");
        detail.setSell_num(goods.getXiaoliang() + "");
        detail.setEventRoute(eventRoute);
        GoodsDetailJumper.toGoodsDetail(activity, detail, null);
    }

    @Override
    public void prepareList() {
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // While the category pop-up is shown, the float button is left as it is.
                if (!view.isCategoryPopShown()) {
                    FloatButtonUtil.switchFloatButton(idle ? 1 : 0, view.getFloatBtnNumLayout(), view.getFloatBtnToTopLayout());
                }
                int state = adapter.getLoadState();
                // Only a full page (3) or a failed one (4) lets paging go on; 2 ends it and 0
                // marks a request in flight.
                if (idle && (state == 3 || state == 4) && lastVisiblePosition() == adapter.getItemCount() - 1) {
                    loadData(70002);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Unlike the category page, the last visible row drives the float button here.
                setVisiblePosition(lastVisiblePosition());
            }
        });
        view.getPickTitleBar().setOnClickListener(v -> switchTab(TAB_PICK));
        view.getFindTitleBar().setOnClickListener(v -> switchTab(TAB_FIND));
        showTab();
    }

    @Override
    public void loadData(int code) {
        // Only a first load or a refresh applies the pushed target and reloads the modules; a
        // further page keeps both.
        if (code != 70002) {
            if (TAB_PICK.equals(targetTab) || TAB_FIND.equals(targetTab)) {
                tab = targetTab;
                showTab();
            }
            loadModules();
        }
        // A further page asks for one past the last page that loaded; every other code starts at
        // 1.
        loadGoods(code, code == 70002 ? pageNo + 1 : 1);
    }

    @Override
    public void switchToTarget(String target) {
        if (TAB_PICK.equals(target) || TAB_FIND.equals(target)) {
            switchTab(target);
        }
    }

    /** Shows the goods position (one-based) and the goods loaded on the home tab's float button. */
    @Override
    public void setVisiblePosition(int position) {
        if (view.isCategoryPopShown()) {
            return;
        }
        // Modules sit above the goods: with 3 modules, row 10 counts as goods 7, and rows 0 to 2
        // count as 0.
        int goodsPosition = Math.max(position - adapter.getModuleCount(), 0);
        FloatButtonUtil.updateFloatButton(goodsPosition, adapter.getGoodsCount() + "", PAGE_SIZE,
                view.getFloatBtnLayout(), view.getFloatBtnNumCurrentText(), view.getFloatBtnNumTotalText(),
                view.getFloatBtnToTopLayout(), view.getRecyclerView());
    }

    @Override
    public void onLoginChanged() {
        loadData(70001);
    }

    @Override
    public void stop() {
        // clear cancels the pending requests but keeps the container usable, so loading can start
        // again later.
        disposables.clear();
    }

    private void switchTab(String target) {
        if (target.equals(tab)) {
            return;
        }
        tab = target;
        showTab();
        // The old feed's goods go at once while the modules stay, and code 70004 makes a failure
        // also report the network error.
        adapter.setGoods(new ArrayList<>());
        loadGoods(70004, 1);
    }

    private void showTab() {
        boolean pick = TAB_PICK.equals(tab);
        view.getPickTitleText().setSelected(pick);
        view.getPickTitleIndicator().setVisibility(pick ? View.VISIBLE : View.INVISIBLE);
        view.getFindTitleText().setSelected(!pick);
        view.getFindTitleIndicator().setVisibility(pick ? View.INVISIBLE : View.VISIBLE);
    }

    private int lastVisiblePosition() {
        int[] positions = view.getLayoutManager().findLastVisibleItemPositions(null);
        // One position is returned per span, and the larger of the first two is the last row on
        // screen, so the layout needs at least two spans.
        return Math.max(positions[0], positions[1]);
    }

    private void loadModules() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/pick-modules");
        disposables.add(ApiHelper.INSTANCE.getHomePickModules(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onModulesLoaded, throwable -> adapter.setModules(new ArrayList<>())));
    }

    private void onModulesLoaded(BaseResult<List<HomePickData>> result) {
        adapter.setModules(result.getStatus() == 0 && result.getData() != null ? result.getData() : new ArrayList<>());
    }

    private void loadGoods(int code, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("pageId", page == 1 ? "" : pageId);
        params.put("tab", tab);
        // Every goods request marks the footer as loading, page 1 included.
        adapter.setLoadState(0);
        disposables.add(ApiClient.getService("https://mapi.shopguide.example/")
                .getHomePickGoodsList(RequestParamsUtil.getRequestParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGoodsLoaded(page, response), throwable -> onGoodsFailed(code, throwable)));
    }

    private void onGoodsLoaded(int page, ResponseHomePickGoodsList response) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        // A bad answer reports a load error and marks the footer failed whatever the code, so a
        // further page can be retried by scrolling.
        if (response.getStatus() != 0 || response.getData() == null || response.getData().getList() == null) {
            view.onLoadError("pick goods answered status " + response.getStatus());
            adapter.setLoadState(4);
            return;
        }
        view.hideLoading();
        List<MGoodsData> list = response.getData().getList();
        if (page == 1) {
            adapter.setGoods(list);
        } else {
            adapter.addGoods(list);
        }
        // pageNo and pageId move only on success, so a failed page is asked for again with the
        // same values.
        pageNo = page;
        pageId = response.getData().getPageId();
        // With PAGE_SIZE 20, an answer of 12 goods sets state 2 and ends paging, while 20 goods
        // set state 3.
        adapter.setLoadState(list.size() < PAGE_SIZE ? 2 : 3);
        // The empty view needs no goods and no modules. Since the modules load alongside, this
        // reads the module count as it stands when the goods answer arrives.
        if (page == 1 && list.isEmpty() && adapter.getModuleCount() == 0) {
            view.showEmpty();
        }
    }

    private void onGoodsFailed(int code, Throwable throwable) {
        view.getSwipeToLoadLayout().setRefreshing(false);
        adapter.setLoadState(4);
        // A further page's failure shows only in the footer; first loads, refreshes and feed
        // switches also report the network error.
        if (code != 70002) {
            view.onNetworkError(throwable);
        }
    }
}
