/*
 * Shows one tab of search results as a lazily loaded list or two-column grid, fed by a presenter
 * through the SearchResultView2 callbacks. A search starts from lazyLoad, the retry button or a
 * sort or coupon change, and sends the parent fragment's keyword with this fragment's sortType and
 * filterParams. Results arrive in showSearchResult, and scrolling to the last item asks the
 * presenter for more, which lands in appendSearchResult. Event bus messages switch the layout
 * mode, mark this tab visible, or reset the search state when the parent hides. The parent
 * fragment owns the floating counter and back-to-top views that scroll events update here.
 */
package com.torrodex.shoppingguide.page.search0724.searchpdd;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.search0724.SearchActivity;
import com.torrodex.shoppingguide.page.search0724.SearchResultFragment;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchResultListAdapterJd;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchPddPresenter;
import com.torrodex.shoppingguide.page.search0724.util.SearchListSpaceItemDecorationJd;
import com.torrodex.shoppingguide.page.search0724.util.SearchOrderFilterBarView;
import com.torrodex.shoppingguide.page.search0724.util.SearchParamUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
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

/** 搜索结果 - 拼多多
 */
public class SearchResultPddFragment extends BaseMvpLazyFragment implements SearchContract.SearchResultView2{

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.search_order_by)
    SearchOrderFilterBarView orderByFilterView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerViewResult;

    /**
     * Total result count from the last showSearchResult; it feeds the float counter and decides
     * whether the counter shows while scrolling. resetSearchState sets it back to 0.
     */
    private int totalNum;
    /**
     * Forwarded to the goods detail page by jumpToGoodsDetail.
     */
    private String eventRoute;

    private SkeletonScreen skeletonScreen;
    private SearchResultListAdapterJd resultAdapter;
    /**
     * Grid when true, list when false. refreshLayoutManager overwrites it from the parent's filter
     * toggle when one exists, and showSkeleton uses it to pick a skeleton layout.
     */
    private boolean gridMode = false;
    private GridLayoutManager layoutManager;
    /**
     * Updated on each scroll so onVisible can redraw the float counter for the same spot.
     */
    private int lastVisiblePosition;
    private RecyclerView.ItemDecoration spaceDecoration;
    /**
     * Sort key sent with every search; sort bar changes replace it and resetSearchState restores
     * "average".
     */
    private String sortType = "average";
    /**
     * Extra query filters such as with_coupon; a reset swaps in a new empty map.
     */
    private Map<String, String> filterParams = new HashMap<>();
    /**
     * Makes initView run resetSearchState only on its first call; later calls skip the reset.
     */
    private boolean firstLoad = true;
    private SearchResultFragment parentFragment;
    /**
     * Forces lazyLoad to search even when results are already shown. lazyLoad clears it after its
     * first visible and prepared run, and resetSearchState sets it again.
     */
    private boolean doSearch = true;

    /**
     * Returns a new presenter on every call, through createPresenter.
     */
    @Override
    protected MvpPresenter getPresenter() {
        return createPresenter();
    }

    public static SearchResultPddFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultPddFragment fragment = new SearchResultPddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected SearchPddPresenter createPresenter() {
        return new SearchPddPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_result_tb;
    }

    /**
     * Caches the parent, registers for events, wires the retry and filter listeners and builds the
     * list. It then marks the fragment prepared and calls lazyLoad, which searches only if the tab
     * is also visible.
     */
    @Override
    protected void initView(View view) {
        // Null when the fragment is not nested; several methods below check for that before using
        // it.
        parentFragment = (SearchResultFragment) getParentFragment();
        // The guard avoids a second registration when the view is re-created while the instance
        // lives on, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pull-to-refresh is off; paging comes from the scroll listener in initRecyclerView
        // instead.
        swipeToLoadLayout.setRefreshEnabled(false);
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSearchData();
            }
        });
        initRecyclerView();
        orderByFilterView.setOnSortChangeListener(new SearchOrderFilterBarView.OnSortChangeListener() {
            @Override
            public void onSortChange(String sortBy) {
                // The new key is stored before the reload so loadSearchData sends it.
                sortType = sortBy;
                loadSearchData();
            }
        });
        orderByFilterView.setOnCouponChangeListener(new SearchOrderFilterBarView.OnCouponChangeListener() {
            @Override
            public void onCouponChange(boolean coupon) {
                // The coupon choice is kept as the text "true" or "false" in filterParams and goes
                // out with the next search.
                SearchParamUtil.putParam(filterParams, "with_coupon", coupon ? "true" : "false");
                loadSearchData();
            }
        });
        // resetSearchState touches resultAdapter and orderByFilterView, so it must come after
        // initRecyclerView and the filter setup above.
        if (firstLoad) {
            resetSearchState();
            firstLoad = false;
        }
        // isPrepared must be true before lazyLoad, which searches only when the fragment is both
        // prepared and visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Builds the adapter and scroll handling. The layout manager set here is replaced at once by
     * refreshLayoutManager, which sets span sizes for the current mode.
     */
    private void initRecyclerView() {
        recyclerViewResult.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        recyclerViewResult.setLayoutManager(layoutManager);
        layoutManager.setItemPrefetchEnabled(true);
        resultAdapter = new SearchResultListAdapterJd(getActivity(), new ArrayList(), gridMode);
        refreshLayoutManager();
        resultAdapter.setOnItemClickListener(new SearchResultListAdapterJd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SearchResultGoodsBean goodsData = resultAdapter.getItem(position).getGoodsBean();
                // Only items that carry a goods bean open the detail page.
                if (goodsData != null) {
                    // The first 13 positions (0 through 12) get search type 1 before the jump. A
                    // tap on position 12 is tagged; position 13 keeps the type it already had.
                    if (position >= 0 && position <= 12) {
                        goodsData.setSearchType(1);
                    }
                    jumpToGoodsDetail(goodsData);
                }
            }
        });
        recyclerViewResult.setAdapter(resultAdapter);
        recyclerViewResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change updates the parent's float views; paging is checked only once
                // scrolling stops.
                updateLayoutByScroll(newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A list holding a single item is set to load state 17 and never triggers
                    // paging.
                    if (layoutManager.getItemCount() == 1) {
                        resultAdapter.setLoadState(17);
                    } else {
                        int totalItemCount = layoutManager.getItemCount();
                        // Paging fires when the last item is visible: with 21 items,
                        // lastVisiblePosition 20 gives 21 == 20 + 1. States 0 and 17 are skipped,
                        // and 0 is set before loadMore, so no further request starts until the
                        // presenter answers through appendSearchResult.
                        if (totalItemCount == lastVisiblePosition + 1) {
                            if (resultAdapter.getLoadState() != 0 && resultAdapter
                                    .getLoadState() != 17) {
                                resultAdapter.setLoadState(0);
                                ((SearchPddPresenter) getMvpPresenter()).loadMore(getActivity().getApplicationContext());
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll step so the counter follows the list.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                updateFloatBtnVisible(lastVisiblePosition);
            }
        });
    }

    public void updateLayoutByScroll(int newState) {
        // Does nothing until a parent is cached.
        if (parentFragment != null) {
            toggleLayoutVisibility(newState, totalNum, parentFragment.getLinearFloatBtnNum(),
                    parentFragment.getLinearFloatBtnToTop());
        }
    }

    /**
     * Swaps the parent's two float views. At rest the back-to-top view shows; while moving, the
     * counter shows only for more than 10 results, so totalNum 11 shows the counter and 10 keeps
     * back-to-top. It is skipped if either view is null.
     */
    private void toggleLayoutVisibility(int newState, int totalNum, LinearLayout linearFloatBtnNum,
            LinearLayout linearFloatBtnToTop) {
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

    public void updateFloatBtnVisible(int lastVisiblePosition) {
        LogUtil.debug("setFloatBtnVisible--lastItem--totalNum-pdd->" + lastVisiblePosition + "&&" + totalNum);
        if (parentFragment != null) {
            toggleFloatButton(lastVisiblePosition, String.valueOf(totalNum), 10,
                    parentFragment.getRelativeFloatBtn(), parentFragment.getTvFloatBtnNumCurrent(),
                    parentFragment.getTvFloatBtnNumTotal(), parentFragment.getLinearFloatBtnToTop(), recyclerViewResult);
        }
    }

    /**
     * Shows the float ball once the last visible position passes minFloatValue, labelled current
     * over total with current capped at the total. lastItem 25 with totalNum "20" shows 20 of 20;
     * lastItem 10 with threshold 10 hides the ball. Nothing happens if any view is null.
     */
    private void toggleFloatButton(int lastItem, String totalNum, int minFloatValue,
            RelativeLayout floatBall, TextView textViewNumCurrent,
            TextView textViewNumTotal, LinearLayout linearBackToTop, RecyclerView mRecyclerView) {
        if (floatBall != null && textViewNumCurrent != null && textViewNumTotal != null &&
                linearBackToTop != null && mRecyclerView != null)

        {
            int currentValue = lastItem;
            // The caller builds totalNum with String.valueOf from an int, so the parse succeeds.
            if (totalNum != null) {
                currentValue = Math.min(lastItem, Integer.parseInt(totalNum));
            }
            if (lastItem > minFloatValue) {
                floatBall.setVisibility(View.VISIBLE);
                textViewNumTotal.setText(totalNum);
                textViewNumCurrent.setText(currentValue + "");
                // The listener is set again on each update. stopScroll runs before the jump to 0
                // so a running fling does not carry the list away again.
                linearBackToTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRecyclerView.stopScroll();
                        mRecyclerView.scrollToPosition(0);
                    }
                });
            } else {
                floatBall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the layout manager and spacing for the current mode while keeping the scroll spot.
     * It reads the first visible position from the old manager, swaps in a new manager and
     * decoration, reattaches the adapter and scrolls back.
     */
    private void refreshLayoutManager() {
        // Returns early when called before initRecyclerView has made the adapter.
        if (resultAdapter == null) {
            return;
        }
        int firstVisiblePosition = 0;
        if (recyclerViewResult.getLayoutManager() != null) {
            firstVisiblePosition = ((GridLayoutManager) recyclerViewResult.getLayoutManager())
                    .findFirstVisibleItemPosition();
        }
        // When the parent's toggle exists it decides the mode, even over a value an event has just
        // set.
        if (parentFragment.getFilterToggle() != null) {
            gridMode = parentFragment.getFilterToggle().isChecked();
        }
        recyclerViewResult.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        layoutManager.setItemPrefetchEnabled(true);
        // The old decoration is removed first so switching modes does not stack spacing.
        if (spaceDecoration != null) {
            recyclerViewResult.removeItemDecoration(spaceDecoration);
        }
        if (gridMode) {
            // In grid mode view type 1004 takes one of the two spans, so two such items share a
            // row; every other type takes the full width.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (resultAdapter.getItemViewType(position)) {
                        case 1004:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
            spaceDecoration = new SearchListSpaceItemDecorationJd(getActivity().getApplicationContext(), 2, 7);
        } else {
            // In list mode every item spans both columns, giving one item per row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (resultAdapter.getItemViewType(position)) {
                        default:
                            return 2;
                    }
                }
            });
            spaceDecoration = new SearchListSpaceItemDecorationJd(getActivity().getApplicationContext(), 1, 0);
        }
        // Removing before adding keeps this decoration from being attached twice.
        recyclerViewResult.removeItemDecoration(spaceDecoration);
        recyclerViewResult.addItemDecoration(spaceDecoration);
        recyclerViewResult.setLayoutManager(layoutManager);
        recyclerViewResult.setAdapter(resultAdapter);
        resultAdapter.setGridMode(gridMode);
        // Restores the position read before the rebuild, or 0 if no manager was set.
        recyclerViewResult.scrollToPosition(firstVisiblePosition);
    }

    /**
     * Both the id and the tb goods id get the bean's id as text, with detail type 2 and the search
     * type the click handler may have set.
     */
    private void jumpToGoodsDetail(SearchResultGoodsBean dataBean) {
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(dataBean.getId() + "");
        intentGoodsDetailBean.setTbGoodsId(dataBean.getId() + "");
        intentGoodsDetailBean.setGoodsDetailType(2);
        intentGoodsDetailBean.setSearchType(dataBean.getSearchType());
        intentGoodsDetailBean.setEventRoute(eventRoute);
        GoodsDetailJumper.jump(getActivity(), intentGoodsDetailBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("searchResultGoodsListAdapter--onResume--getItemCount--pdd->" +
                resultAdapter.getItemCount());
        LogUtil.debug("searchResultGoodsListAdapter--onResume--isDoSearch--pdd->" +
                doSearch);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (parentFragment != null) {
            parentFragment.getLinearHelpTao().setVisibility(View.GONE);
        }
        updateFloatBtnVisible(lastVisiblePosition);
        LogUtil.debug("searchResultGoodsListAdapter--onVisible--getItemCount--pdd->" +
                resultAdapter.getItemCount());
        LogUtil.debug("searchResultGoodsListAdapter--onVisible--isDoSearch--pdd->" +
                doSearch);
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--isVisible--pdd->" + isVisible);
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad---isPrepared--pdd->" + isPrepared);
        if (isVisible && isPrepared) {
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--getItemCount--pdd->" +
                    resultAdapter.getItemCount());
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--isDoSearch--pdd->" +
                    doSearch);
            if ((resultAdapter.getItemCount() <= 2) || doSearch) {
                loadSearchData();
            }
            doSearch = false;
        }
    }

    @Deprecated
    private void loadSearchData() {
        // No request is made without a parent or a keyword.
        if (parentFragment != null && parentFragment.getKeyword() != null) {
            ((SearchPddPresenter) getMvpPresenter()).search(getActivity().getApplicationContext(), 0,
                    parentFragment.getKeyword(), filterParams, sortType);
        }
    }

    /**
     * Empties the list and resets the count, sort, filters and sort bar, and sets doSearch so the
     * next lazyLoad searches again. Any exception is logged and swallowed, and it returns true in
     * every case.
     */
    private boolean resetSearchState() {
        try {
            doSearch = true;
            totalNum = 0;
            resultAdapter.setData(new ArrayList<SearchGoodsItem>());
            sortType = "average";
            filterParams = new HashMap<>();
            orderByFilterView.reset();
        } catch (Exception e) {
            LogUtil.error("setDefaultData-pdd->" + Log.getStackTraceString(e));
        }
        return true;
    }

    /**
     * Applies a layout switch from the bus on the main thread, since it rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultLayoutChangePoster searchResultLayoutChangePoster) {
        gridMode = searchResultLayoutChangePoster.isGid();
        refreshLayoutManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFgVisibleChangePoster event) {
        // Only an event whose tab tag equals this tab's fixed tag marks the fragment visible and
        // tries lazyLoad; other tags leave isVisible unchanged.
        if ("\u62fc\u591a\u591a".equals(event.getCurrentFgTag())) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFatherVisibleChangePoster event) {
        // When the parent hides, state is reset only if the event id matches the hosting
        // SearchActivity's eventId; events with another id leave it alone.
        if (!event.isVisible()) {
            SearchActivity activity = (SearchActivity) getActivity();
            if (event.getEventId() == activity.eventId) {
                resetSearchState();
            }
        }
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onVisibleToUser();
        }
    }

    /**
     * Unregistering here pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showSearchResult(List<SearchGoodsItem> result, int totalDataSize) {
        hideSkeleton();
        // Jumps to the top so a new result set starts from its first item.
        recyclerViewResult.scrollToPosition(0);
        totalNum = totalDataSize;
        if (result != null && !result.isEmpty()) {
            resultAdapter.setData(result);
            resultAdapter.setLoadState(3);
        } else {
            resultAdapter.setLoadState(16);
            showEmptyView();
        }
    }

    @Override
    public void appendSearchResult(List<SearchGoodsItem> result) {
        if (result != null && !result.isEmpty()) {
            resultAdapter.addData(result);
            resultAdapter.setLoadState(3);
        } else {
            resultAdapter.setLoadState(17);
        }
    }

    @Override
    public void showToast(String info) {
        ToastUtils.showShort(info);
    }

    @Override
    public void showSkeleton(String keyword) {
        // Any previous skeleton is hidden first so only one covers the status view; the layout
        // follows gridMode.
        hideSkeleton();
        if (gridMode) {
            skeletonScreen = Skeleton.bind(loadStatusView).load(R.layout.view_layout_skeleton_search_gird)
                    .shimmer(false).show();
        } else {
            skeletonScreen = Skeleton.bind(loadStatusView).load(R.layout.view_layout_skeleton_search_linear)
                    .shimmer(false).show();
        }
    }

    @Override
    public void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        hideSkeleton();
        // Shows the error view, whose retry button calls loadSearchData.
        loadStatusView.showError();
    }


    public void showEmptyView() {
        loadStatusView.showEmpty();
    }

    @Override
    public void showLoadEnd() {
        // Sets load state 4 on the adapter; the null check covers calls made before
        // initRecyclerView.
        if (resultAdapter != null) {
            resultAdapter.setLoadState(4);
        }
    }
}
