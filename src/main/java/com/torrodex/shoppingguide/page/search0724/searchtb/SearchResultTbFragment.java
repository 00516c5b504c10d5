/*
 * Shows one tab of search results in a grid-based list, with an optional ranking card above it, a
 * sort and coupon filter bar, and floating counter and back-to-top buttons owned by the parent
 * fragment. initView registers for EventBus events, builds the list and its listeners, and resets
 * state, then sets isPrepared and calls lazyLoad. A search runs only once the tab is both prepared
 * and visible. User actions either start a new presenter search or ask the presenter to filter,
 * depending on resultType. Scrolling to the end asks the presenter for more items. The presenter
 * reports back through showSearchResult, showResultList and the load-state methods. All of these
 * share filterParams, orderType, gridMode, totalNum and needsSearch.
 */
package com.torrodex.shoppingguide.page.search0724.searchtb;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.search0724.SearchActivity;
import com.torrodex.shoppingguide.page.search0724.SearchResultFragment;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchCardSubRecAdapter;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchResultListAdapterTb;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchResultTbPresenter;
import com.torrodex.shoppingguide.page.search0724.util.SearchListSpaceItemDecoration;
import com.torrodex.shoppingguide.page.search0724.util.SearchOrderFilterBarView;
import com.torrodex.shoppingguide.page.search0724.util.SearchParamUtil;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.common.RecyclerViewUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.intent.SearchJumper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.entity.SearchResultBrandBean;
import com.dtk.lib_base.entity.SearchResultCardBean;
import com.dtk.lib_base.entity.SearchResultFatherVisibleChangePoster;
import com.dtk.lib_base.entity.SearchResultFgVisibleChangePoster;
import com.dtk.lib_base.entity.SearchResultGoodsBean;
import com.dtk.lib_base.entity.SearchResultLayoutChangePoster;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果- 淘宝
 */
public class SearchResultTbFragment extends BaseMvpLazyFragment
        implements SearchContract.SearchResultView4 {

    /**
     * Package-private so the generated binder in the same package can assign it; unbind sets it
     * back to null.
     */
    @Bind(R.id.frame_add_view1)
    FrameLayout frame_add_view1;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.search_order_by)
    SearchOrderFilterBarView orderByFilterView;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerViewResult;
    /**
     * Created once in initRecyclerView and kept across layout switches, so its data survives grid
     * and list changes.
     */
    private SearchResultListAdapterTb resultAdapter;

    /**
     * Replaced by refreshLayoutManager on every layout switch; the scroll listener reads positions
     * from whichever instance is current.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Stays null until showSkeleton runs, which is why hideLoading checks it.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Total result count from the last showSearchResult call; shown on the floating counter and
     * compared with 10 to decide whether it appears.
     */
    private int totalNum;
    /**
     * Updated while scrolling, so refreshOnShow can restore the floating button for the position
     * the user left.
     */
    private int lastVisiblePosition;
    //懒加载时是否需要查询
    private boolean needsSearch = true;
    /**
     * Kept so the previous decoration can be removed before a new one is added when the layout
     * changes.
     */
    private RecyclerView.ItemDecoration spaceItemDecoration;
    private boolean gridMode = false;
    /**
     * Sort key sent with every search or filter call; resetSearchData restores this default.
     */
    private String orderType = "average";
    /**
     * Holds the switch values under the keys filter_coupon and filter_activity, each stored as "1"
     * or "0".
     */
    private Map<String, String> filterParams = new HashMap<>();
    /**
     * Makes initView reset the data only the first time it runs.
     */
    private boolean needsDefaultData = true;
    /**
     * Set from each showSearchResult. When it is 1, sort and coupon changes start a new search;
     * any other value makes them go through filterResult.
     */
    private int resultType;
    private SearchResultFragment parentFragment;
    private SearchResultCardBean rankCard;
    /**
     * The inflated ranking card view, kept so removeCardView can detach it before a new result is
     * shown.
     */
    private View cardView;
    /**
     * The parent's keyword, passed along with every jump from this tab.
     */
    private String eventRoute;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The arguments bundle starts empty; nothing is read from it here.
     */
    public static SearchResultTbFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultTbFragment fragment = new SearchResultTbFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected SearchResultTbPresenter newPresenter() {
        return new SearchResultTbPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_result_tb;
    }

    @Override
    protected void initView(View view) {

        // Must be assigned before initRecyclerView runs, because refreshLayoutManager reads the
        // filter toggle from the parent without a null check.
        parentFragment = ((SearchResultFragment) getParentFragment());
        if (parentFragment != null) {
            eventRoute = parentFragment.getKeyword();
        }
        // The check avoids registering twice when the view is created again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //不需要下拉刷新
        swipeToLoadLayout.setRefreshEnabled(false);

        // The retry button on the error state (see showError) simply runs the current search
        // again.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        initRecyclerView();

        //列表排序方式
        orderByFilterView.setOnSortChangeListener(new SearchOrderFilterBarView.OnSortChangeListener() {
            @Override
            public void onSortChange(String orderBy) {
                // orderType is saved first, so both the search and filterResult use the new sort.
                orderType = orderBy;
                if (resultType == 1) {
                    doSearch();
                } else {
                    if (resultAdapter != null) {
                        ((SearchResultTbPresenter) getPresenter())
                                .filterResult(getActivity().getApplicationContext(), filterParams, orderType);
                    }
                }
            }
        });

        orderByFilterView.setOnCouponChangeListener(new SearchOrderFilterBarView.OnCouponChangeListener() {
            @Override
            public void onCouponChange(boolean changeResult) {
                // The coupon switch is stored as "1" or "0". Whether it triggers a new search or a
                // filter depends on resultType from the last result.
                SearchParamUtil.putParam(filterParams, "filter_coupon", changeResult ? "1" : "0");
                if (resultType == 1) {
                    doSearch();
                } else {
                    ((SearchResultTbPresenter) getPresenter()).filterResult(getActivity().getApplicationContext(), filterParams, orderType);
                }
            }
        });

        // resetSearchData runs after initRecyclerView because it clears the adapter, which must
        // already exist.
        if (needsDefaultData) {
            resetSearchData();
            needsDefaultData = false;
        }

        // lazyLoad searches only if isPrepared is already true, so this assignment has to come
        // first.
        isPrepared = true;
        lazyLoad();
    }

    //初始化结果列表，处理列表滚动，设置展示方式
    private void initRecyclerView() {
        recyclerViewResult.setHasFixedSize(true);

        // Two spans. In list mode every item takes both spans; in grid mode some item types take
        // one.
        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        recyclerViewResult.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setItemPrefetchEnabled(true);

        //设置adapter
        resultAdapter = new SearchResultListAdapterTb(getActivity(), new ArrayList<>(), gridMode);
        // Reads the parent's toggle and applies the matching span rules and decoration. It also
        // attaches the adapter, before the listeners below are set.
        refreshLayoutManager();

        resultAdapter.setOnItemClickListener(new SearchResultListAdapterTb.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A position maps to a goods item, but that item may carry no goods bean; a tap on
                // such an item does nothing.
                SearchResultGoodsBean searchResultGoodsBean = resultAdapter.getItem(position).getGoodsBean();
                if (searchResultGoodsBean != null) {
                    // Items 0 through 12 are marked with search type 1 only when the search text
                    // is longer than 12 characters. For example, with 15 characters, a tap at
                    // position 5 marks the item, but a tap at position 13 does not.
                    if (parentFragment != null && parentFragment.getSearchBean() != null
                            && !TextUtils.isEmpty(parentFragment.getSearchBean().getDesc())
                            && parentFragment.getSearchBean().getDesc().length() > 12
                            && position >= 0
                            && position <= 12) {
                        //搜索词较长时，对前面的商品设置搜索类型
                        searchResultGoodsBean.setSearchType(1);
                    }
                    jumpToGoodsDetail(searchResultGoodsBean);
                }
            }
        });
        //活动筛选开关
        resultAdapter.setOnFilterActivityListener(new SearchResultListAdapterTb.OnFilterActivityListener() {
            @Override
            public void onFilterActivityChange(boolean changeResult) {
                // Unlike the coupon switch, the activity switch always starts a new search,
                // whatever resultType is.
                SearchParamUtil.putParam(filterParams, "filter_activity", changeResult ? "1" : "0");
                doSearch();
            }
        });
        resultAdapter.setOnBrandClickListener(new SearchResultListAdapterTb.OnBrandClickListener() {
            @Override
            public void onBrandClick(SearchResultBrandBean bean) {
                if (bean != null) {
                    jumpToBrand(bean);
                }
            }
        });
        resultAdapter.setOnSearchWordClickListener(new SearchResultListAdapterTb.OnSearchWordClickListener() {
            @Override
            public void onSearchWordClick(String searchWord) {
                if (parentFragment != null) {
                    // Appends the tapped word to the current text and stores the result as both
                    // the search word and the desc. For example, "shoes" plus "red" becomes
                    // "shoesred".
                    parentFragment.getSearchBean().setSearchWord(parentFragment.getSearchBean().getDesc() + searchWord);
                    parentFragment.getSearchBean().setDesc(parentFragment.getSearchBean().getDesc() + searchWord);
                    parentFragment.updateSearchBean(parentFragment.getSearchBean());
                    SearchActivity activity = (SearchActivity) getActivity();
                    // This fragment also subscribes to this event, and it matches this activity's
                    // eventId, so its handler calls resetSearchData. EventBus delivers MAIN-thread
                    // subscribers at once when posting from the main thread, so the reset happens
                    // before the search below.
                    EventBus.getDefault().post(new SearchResultFatherVisibleChangePoster(false, activity.eventId));
                    doSearch();
                }
            }
        });
        recyclerViewResult.setAdapter(resultAdapter);

        recyclerViewResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setTopBtnVisible(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Work is done only when scrolling stops, so positions are read once per fling
                    // rather than on every frame.
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    // A single item means no goods are listed, so the footer is set to state 17,
                    // the same state showNoMore uses.
                    if (gridLayoutManager.getItemCount() == 1) {
                        resultAdapter.setLoadState(17);
                    } else if (gridLayoutManager.getItemCount() == lastVisiblePosition + 1) {
                        if (!(resultAdapter.getLoadState() == 0 || resultAdapter.getLoadState() == 17)) {
                            // Switching to state 0 first blocks a second loadMore on the next idle
                            // until a presenter callback changes the state. Nothing is loaded
                            // while the state is 17.
                            resultAdapter.setLoadState(0);
                            ((SearchResultTbPresenter) getPresenter()).loadMore(getActivity().getApplicationContext());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so the counter text follows the list as it moves.
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                updateFloatBtnVisible(lastVisiblePosition);
            }
        });
    }

    /**
     * Does nothing until the parent fragment is known; the buttons belong to the parent's layout.
     */
    public void setTopBtnVisible(int newState) {
        if (parentFragment != null) {
            toggleLayoutVisible(newState,
                    totalNum,
                    parentFragment.getLinearFloatBtnNum(),
                    parentFragment.getLinearFloatBtnToTop());
        }
    }

    /**
     * When idle, the back-to-top button shows. While scrolling, the counter shows instead, but
     * only when there are more than 10 results; with 10 or fewer, back-to-top stays.
     */
    private void toggleLayoutVisible(int newState, int totalNum, LinearLayout linearFloatBtnNum, LinearLayout linearFloatBtnToTop) {
        if (linearFloatBtnNum != null && linearFloatBtnToTop != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                linearFloatBtnToTop.setVisibility(View.VISIBLE);
                linearFloatBtnNum.setVisibility(View.GONE);
            } else {
                if (totalNum > 10) {
                    linearFloatBtnNum.setVisibility(View.VISIBLE);
                    linearFloatBtnToTop.setVisibility(View.GONE);
                } else {
                    linearFloatBtnToTop.setVisibility(View.VISIBLE);
                    linearFloatBtnNum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes 10 as the threshold. The floating button appears once the last visible index is past
     * 10.
     */
    public void updateFloatBtnVisible(int lastItem) {
        LogUtil.debug("setFloatBtnVisible--lastItem--totalNum-tb->" + lastItem + "&&" + totalNum);
        if (parentFragment != null) {
            updateFloatBtn(lastItem,
                    "" + totalNum,
                    10,
                    parentFragment.getRelativeFloatBtn(),
                    parentFragment.getTvFloatBtnNumCurrent(),
                    parentFragment.getTvFloatBtnNumTotal(),
                    parentFragment.getLinearFloatBtnToTop(),
                    recyclerViewResult);
        }
    }

    /**
     * Does nothing unless every view it touches exists. totalNum arrives as text because it is
     * shown directly.
     */
    private void updateFloatBtn(int lastItem, String totalNum, int adjustNum, RelativeLayout relativeFloatBtn, TextView tvFloatBtnNumCurrent, TextView tvFloatBtnNumTotal, LinearLayout linearFloatBtnToTop, RecyclerView recyclerView) {
        if (relativeFloatBtn != null
                && tvFloatBtnNumCurrent != null
                && tvFloatBtnNumTotal != null
                && linearFloatBtnToTop != null
                && recyclerView != null) {
            int currentItem;
            if (totalNum != null) {
                // The shown position is capped at the total. For example, lastItem 25 with total
                // "20" displays 20.
                currentItem = Math.min(lastItem, Integer.parseInt(totalNum));
            } else {
                currentItem = lastItem;
            }
            // Example: lastItem 11 with threshold 10 shows the button, while lastItem 10 hides it.
            if (lastItem > adjustNum) {//切换悬浮按钮
                relativeFloatBtn.setVisibility(View.VISIBLE);
                tvFloatBtnNumTotal.setText(totalNum);
                tvFloatBtnNumCurrent.setText("" + currentItem);
                // The listener is set again on every call, each time with the recycler passed in
                // here. stopScroll comes first so an ongoing fling does not carry on after the
                // jump.
                linearFloatBtnToTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerView.stopScroll();
                        recyclerView.scrollToPosition(0);
                    }
                });
            } else {
                relativeFloatBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the goods fields into a detail bean, turning numbers into strings. It carries the
     * search type set on tap and the keyword route.
     */
    private void jumpToGoodsDetail(SearchResultGoodsBean bean) {
        IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();

        intentBean.setId("" + bean.getId());
        intentBean.setImage(bean.getImage());
        // 20011 is the fixed origin code this tab sends to the detail page.
        intentBean.setFromType(20011);
        intentBean.setGoodsName(bean.getTitle());
        intentBean.setPrice("" + bean.getPrice());
        intentBean.setCoupon_value("" + bean.getCoupon_value());
        intentBean.setSell_num("" + bean.getSell_num());
        intentBean.setOrigin(bean.getOrigin());
        intentBean.setSearchType(bean.getSearchType());
        intentBean.setEventRoute(eventRoute);

        //跳转商品详情
        GoodsDetailJumper.jump(getActivity(), intentBean);
    }

    /**
     * Opens the brand page through the shared jump helper, using the brand id as the jump value.
     */
    private void jumpToBrand(SearchResultBrandBean bean) {
        JumpBean jumpBean = new JumpBean();
        jumpBean.setJump_type(JumpHelper.JUMP_TYPE_BRAND);
        jumpBean.setJump_value(bean.getBrand_id());
        JumpHelper.jump(getActivity(), jumpBean, eventRoute);
    }

    /**
     * Rebuilds the layout manager and decoration for the current mode, then keeps the scroll
     * position by reading the first visible item from the old manager and scrolling back to it.
     */
    private void refreshLayoutManager() {
        if (resultAdapter != null) {
            // Falls back to 0 when no layout manager has been set yet.
            int position = recyclerViewResult.getLayoutManager() != null ? ((GridLayoutManager) recyclerViewResult.getLayoutManager()).findFirstVisibleItemPosition() : 0;
            // The parent's toggle, when present, decides the mode, even over a gridMode just set
            // from an event.
            if (parentFragment.getFilterToggle() != null) {
                gridMode = parentFragment.getFilterToggle().isChecked();
            }
            recyclerViewResult.setHasFixedSize(true);
            gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
            gridLayoutManager.setItemPrefetchEnabled(true);
            if (spaceItemDecoration != null) {
                recyclerViewResult.removeItemDecoration(spaceItemDecoration);
            }
            // In grid mode, items of view type 1004 take one of the two spans, so they sit two per
            // row. Every other type takes the full width of 2.
            if (gridMode) {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanSize = 2;
                        switch (resultAdapter.getItemViewType(position)) {
                            case 1004:
                                spanSize = 1;
                                break;
                        }
                        return spanSize;
                    }
                });
                // Each mode has its own spacing decoration. The old one was removed above, so the
                // decorations never stack.
                spaceItemDecoration = new SearchListSpaceItemDecoration(getActivity().getApplicationContext(), 2, 7);
            } else {
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanSize = 2;
                        switch (resultAdapter.getItemViewType(position)) {
                        }
                        return spanSize;
                    }
                });
                spaceItemDecoration = new SearchListSpaceItemDecoration(getActivity().getApplicationContext(), 1, 0);
            }
            recyclerViewResult.removeItemDecoration(spaceItemDecoration);
            recyclerViewResult.addItemDecoration(spaceItemDecoration);
            // The adapter is attached again after the new manager is in place, and then told which
            // mode to draw.
            recyclerViewResult.setLayoutManager(gridLayoutManager);

            recyclerViewResult.setAdapter(resultAdapter);
            resultAdapter.setGridMode(gridMode);
            recyclerViewResult.scrollToPosition(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refreshOnShow() {
        super.refreshOnShow();
        // The parent's help row is shown only while a matching config exists, checked each time
        // this tab is shown.
        if (AppConfigManager.getInstance().getHelpTaoConfig() != null) {
            if (parentFragment != null) {
                parentFragment.getLinearHelpTao().setVisibility(View.VISIBLE);
            }
        } else {
            if (parentFragment != null) {
                parentFragment.getLinearHelpTao().setVisibility(View.GONE);
            }
        }
        // Restores the floating button from the last position reached by scrolling.
        updateFloatBtnVisible(lastVisiblePosition);
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--isVisible--tb->" + isVisible);
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad---isPrepared--tb->" + isPrepared);
        // Both flags must be true. isPrepared is set at the end of initView, and isVisible is set
        // by the tab-change event.
        if (isVisible && isPrepared) {
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--getItemCount--tb->" + resultAdapter.getItemCount());
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad---isDoSearch--tb->" + needsSearch);
            // Searches when nothing has been searched yet, or when the adapter holds 2 or fewer
            // items. needsSearch is then cleared, so coming back to a filled list does not search
            // again.
            if (resultAdapter.getItemCount() <= 2 || needsSearch) {
                doSearch();
            }
            needsSearch = false;
        }
    }

    //执行搜索
    @Deprecated
    private void doSearch() {
        // Requires the parent and its search bean. Each search sends the current filters and sort,
        // with a fixed first page argument of 0.
        if (parentFragment != null && parentFragment.getSearchBean() != null) {
            ((SearchResultTbPresenter) getPresenter()).search(getActivity().getApplicationContext(), 0,
                    parentFragment.getSearchBean(), filterParams, orderType);
        }
    }

    //重置所有数据
    private boolean resetSearchData() {
        // Clears counters, the list, the card, the sort and the filters, and resets the filter
        // bar. Any exception is logged and swallowed, and true is returned in every case.
        try {
            totalNum = 0;
            lastVisiblePosition = 0;
            resultAdapter.setData(new ArrayList<>());
            removeCardView();
            orderType = "average";
            // A new map is created rather than the old one cleared, so the next search and filter
            // calls use empty filters.
            filterParams = new HashMap<>();
            orderByFilterView.reset();
        } catch (Exception e) {
            LogUtil.error("setDefaultData-tb->" + Log.getStackTraceString(e));
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultLayoutChangePoster mPoster) {
        gridMode = mPoster.isGid();
        refreshLayoutManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFatherVisibleChangePoster mPoster) {
        // Acts only when the parent is hidden and the event carries this activity's eventId, so
        // events from other search screens leave this tab untouched.
        if (!mPoster.isVisible()) {
            SearchActivity activity = ((SearchActivity) getActivity());
            if (mPoster.getEventId() == activity.eventId) {
                resetSearchData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFgVisibleChangePoster mPoster) {
        //切换到淘宝标签时触发懒加载
        if ("淘宝".equals(mPoster.getCurrentFgTag())) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    protected void onVisibleLazy() {
        super.onVisibleLazy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onVisibleLazy();
        }
    }

    @Override
    public void onViewDestroyed() {
        // Unregisters before the base teardown, so no events reach this fragment after its views
        // are released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onViewDestroyed();
    }

    @Override
    public void showSearchResult(List<SearchGoodsItem> list, SearchResultCardBean rankCard, boolean needsAddCard, boolean hasMore, int totalNum, int resultType) {
        // A new result always starts at the top, replaces any skeleton, and drops the previous
        // ranking card.
        RecyclerViewUtil.moveToPosition(recyclerViewResult, 0);
        hideLoading();
        recyclerViewResult.scrollTo(0, 0);
        removeCardView();
        needsSearch = false;
        // resultType is saved here and later decides how sort and coupon changes are handled.
        this.resultType = resultType;
        this.totalNum = totalNum;
        // A ranking card is added only when needsAddCard and hasMore are both true and a card was
        // sent. In that case the footer state is 17 if resultType is 0, and 3 otherwise. In every
        // other case the footer state is 16.
        if (needsAddCard && hasMore) {
            if (rankCard != null) {
                this.rankCard = rankCard;
                addCardView();
            }
            resultAdapter.setData(list);
            if (this.resultType == 0) {
                resultAdapter.setLoadState(17);
            } else {
                resultAdapter.setLoadState(3);
            }
        } else {
            resultAdapter.setData(list);
            resultAdapter.setLoadState(16);
        }
    }

    /**
     * Detaches the previous card from its parent. If it has no parent, the removal throws, and
     * that error is swallowed.
     */
    private void removeCardView() {
        if (cardView != null) {
            ViewGroup parent = (ViewGroup) cardView.getParent();
            try {
                // The reference stays set, so a later call will try to detach the same view again.
                parent.removeView(cardView);
            } catch (Throwable throwable) {

            }
        }
    }

    private void addCardView() {
        // A new card view is inflated into the frame each time, and then bound.
        if (rankCard != null) {
            cardView = View.inflate(frame_add_view1.getContext(), R.layout.search_layout_modules_result_card
                    , null);
            frame_add_view1.addView(cardView);
            cardView.setAlpha(1.0f);
            bindCardView();
        }
    }

    private void bindCardView() {
        // Vertical padding of 15dp at the top and 12dp at the bottom for the card body.
        LinearLayout linearSearchNewCardBase = cardView.findViewById(R.id.linear_search_new_card_base);
        linearSearchNewCardBase.setPadding(0, DensityUtil.dp2px(15), 0,
                DensityUtil.dp2px(12));
        if (rankCard != null) {
            RelativeLayout relativeSearchCardRankBase = cardView.findViewById(R.id.relative_search_card_rank_base);
            relativeSearchCardRankBase.setVisibility(View.GONE);
            int sortNum = rankCard.getSortNum();
            int rankWidth = 0;
            // The rank badge shows only for ranks 1 through 10, and it then takes 41dp from the
            // title's width.
            if (sortNum > 0 && sortNum <= 10) {
                relativeSearchCardRankBase.setVisibility(View.VISIBLE);
                TextView tvSearchCardRankNum = cardView.findViewById(R.id.tv_search_card_rank_num);
                // Two digits with a leading zero, so rank 3 shows as "03".
                tvSearchCardRankNum.setText(String.format("%02d", sortNum));
                rankWidth = DensityUtil.dp2px(41);
            }

            TextView tvSearchCardWord = cardView.findViewById(R.id.tv_search_card_word);
            String theme = rankCard.getTheme();
            // The title's maximum width is the screen width minus the badge width (0 or 41dp),
            // minus 24dp and 40dp.
            tvSearchCardWord.setMaxWidth(DensityUtil.getScreenWidth() - rankWidth - DensityUtil.dp2px(24) - DensityUtil.dp2px(40));
            tvSearchCardWord.setText("" + theme);

            LinearLayout linearSearchCardHotCountBase = cardView.findViewById(R.id.linear_search_card_hot_count_base);
            linearSearchCardHotCountBase.setVisibility(View.GONE);
            String count = rankCard.getCount();
            // The hot-count row shows only for a non-empty count. Its trend icon shows only when
            // hotType is 1.
            if (!TextUtils.isEmpty(count)) {
                linearSearchCardHotCountBase.setVisibility(View.VISIBLE);
                ImageView imgSearchCardHotTrend = cardView.findViewById(R.id.img_search_card_hot_trend);
                imgSearchCardHotTrend.setVisibility(View.GONE);
                if (rankCard.getHotType() == 1) {
                    imgSearchCardHotTrend.setVisibility(View.VISIBLE);
                }
                TextView tvSearchCardHotCount = cardView.findViewById(R.id.tv_search_card_hot_count);
                tvSearchCardHotCount.setText("" + count);
            }

            RelativeLayout relativeSearchCardDescBase = cardView.findViewById(R.id.relative_search_card_desc_base);
            relativeSearchCardDescBase.setVisibility(View.GONE);
            String descWord = rankCard.getDescWord();
            if (!TextUtils.isEmpty(descWord)) {
                relativeSearchCardDescBase.setVisibility(View.VISIBLE);
                TextView tvSearchCardDesc = cardView.findViewById(R.id.tv_search_card_desc);
                tvSearchCardDesc.setText("" + descWord);
                ExpandableTextView exTvSearchCardDesc = cardView.findViewById(R.id.ex_tv_search_card_desc);
                exTvSearchCardDesc.setContent(descWord);
            }

            List<SearchResultCardBean.RankSearchWordSubCardBean> rankSearchWordSubRespVOS = rankCard.getRankSearchWordSubRespVOS();
            BetterRecyclerView recSearchCardSublist = cardView.findViewById(R.id.rec_search_card_sublist);
            recSearchCardSublist.setVisibility(View.GONE);
            // The horizontal sub-word list shows only when the card has at least one sub item.
            if (rankSearchWordSubRespVOS != null && rankSearchWordSubRespVOS.size() > 0) {
                recSearchCardSublist.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recSearchCardSublist.setLayoutManager(manager);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext(),
                        SpaceItemDecoration.TYPE_HORIZONTAL, 9);
                // The decoration is removed first, then added only if the list has none. This
                // keeps the spacing from stacking if this code runs again on the same list.
                recSearchCardSublist.removeItemDecoration(spaceItemDecoration);
                if (recSearchCardSublist.getItemDecorationCount() == 0) {
                    recSearchCardSublist.addItemDecoration(spaceItemDecoration);
                }
                // Tapping a sub word starts a new search for that word through the hot-rank route.
                SearchCardSubRecAdapter adapter = new SearchCardSubRecAdapter(getActivity().getApplicationContext(), rankSearchWordSubRespVOS);
                adapter.setOnItemClickListener(new SearchCardSubRecAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        jumpToRankWord(adapter.getItem(position));
                    }
                });
                recSearchCardSublist.setAdapter(adapter);
            }
        }
    }

    private void jumpToRankWord(SearchResultCardBean.RankSearchWordSubCardBean bean) {
        if (bean != null) {
            Goods_Search_Hot_New searchHot = new Goods_Search_Hot_New();
            // The word fills both name and describe, with act 1 and the sub item's rank id and
            // type.
            searchHot.setAct(1);
            searchHot.setName(bean.getWord());
            searchHot.setDescribe(bean.getWord());
            searchHot.setRank_id(bean.getId());
            searchHot.setRank_type(bean.getRankWordType());

            SearchJumper.jump(getActivity(), "intent_search_from_hot_rank_level_one",
                    eventRoute, searchHot);
        }
    }

    @Override
    public void showResultList(List<SearchGoodsItem> moreData) {
        // Appended pages keep the list open with footer state 3. A null or empty page ends loading
        // with state 17.
        if (moreData != null && !moreData.isEmpty()) {
            resultAdapter.addData(moreData);
            resultAdapter.setLoadState(3);
        } else {
            resultAdapter.setLoadState(17);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showSkeleton(String keyword) {
        hideLoading();
        // The skeleton shape follows the current grid or list mode and is drawn over the
        // load-status view. Any earlier skeleton is hidden first.
        if (gridMode) {
            skeletonScreen = Skeleton.bind(loadStatusView)

                    .load(R.layout.view_layout_skeleton_search_gird)
                    .shimmer(false)
                    .show();
        } else {
            skeletonScreen = Skeleton.bind(loadStatusView)
                    .load(R.layout.view_layout_skeleton_search_linear)
                    .shimmer(false)
                    .show();
        }
    }

    @Override
    public void hideLoading() {
        // hideLoading can run before any skeleton was shown, for example from showSearchResult.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        hideLoading();
        // The error view's retry button, set in initView, runs doSearch again.
        loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        // An empty result sets the same footer state as the end of the list.
        resultAdapter.setLoadState(17);
    }

    @Override
    public void showNoMore() {
        resultAdapter.setLoadState(17);
    }

    @Override
    public void showLoadFail() {
        if (resultAdapter != null) {
            // Guards against a presenter callback arriving before initRecyclerView has created the
            // adapter.
            resultAdapter.setLoadState(4);
        }
    }
}
