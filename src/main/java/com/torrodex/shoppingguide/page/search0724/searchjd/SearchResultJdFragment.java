/*
 * Shows one tab of goods search results as a paged list inside a parent SearchResultFragment,
 * which supplies the search query and the floating back-to-top controls. initView wires the filter
 * bar's callbacks into sortBy and filterParams, and each change calls requestGoods, which hands
 * the parent's search bean with those values to the presenter. The presenter answers through
 * showSearchResult, appendSearchResult, showLoading and the other view methods, while a scroll
 * listener asks it for further pages. Loading is lazy: nothing is requested until isVisible and
 * isPrepared are both true. EventBus events switch between grid and list layout, mark this tab
 * visible, or reset the filters when the parent hides.
 */
package com.torrodex.shoppingguide.page.search0724.searchjd;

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
import com.torrodex.shoppingguide.page.search0724.presenter.SearchJdPresenter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果页中京东商品列表页面
 */
public class SearchResultJdFragment extends BaseMvpLazyFragment implements SearchContract.SearchResultView {

    /**
     * These four fields are filled by the generated ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.search_order_by)
    SearchOrderFilterBarView orderByFilterView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerViewResult;
    /**
     * Placeholder shown over loadStatusView while a search runs; hideLoading hides it.
     */
    private SkeletonScreen skeletonScreen;
    private SearchResultListAdapterJd adapter;
    private GridLayoutManager layoutManager;
    private RecyclerView.ItemDecoration spaceDecoration;
    /**
     * True means goods are laid out two per row; rebuildLayout syncs it from the parent's toggle.
     */
    private boolean gridMode = false;
    private String sortBy = "average";
    /**
     * Extra query values sent with every search; the coupon and owner callbacks write the
     * "isCoupon" and "owner" keys.
     */
    private Map<String, String> filterParams = new HashMap<>();
    /**
     * Makes setDefaultData run in the first initView call only.
     */
    private boolean firstLoad = true;
    /**
     * Forces the next lazyLoad to search even when the list already has rows; lazyLoad clears it
     * and setDefaultData sets it again.
     */
    private boolean needSearch = true;
    /**
     * Parent fragment cast in initView; most uses check it for null first.
     */
    private SearchResultFragment searchFragment;

    private String eventRoute;

    /**
     * Total from the latest showSearchResult; it feeds the float button number and the threshold
     * of 10 in toggleFloatBtns.
     */
    private int totalCount;
    /**
     * Updated on every scroll so onVisible can restore the back-to-top button when the tab is
     * shown again.
     */
    private int lastVisiblePosition;


    public static SearchResultJdFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultJdFragment fragment = new SearchResultJdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Presenter factory; the casts to SearchJdPresenter at each search call rely on
     * createPresenter returning this type.
     */
    protected SearchJdPresenter newPresenter() {
        return new SearchJdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_result_tb;
    }

    @Override
    protected void initView(View view) {
        // Throws ClassCastException if the parent is some other fragment type, and gives null when
        // there is no parent.
        searchFragment = ((SearchResultFragment) this.getParentFragment());


        // greenrobot EventBus throws if an already registered subscriber registers again, so the
        // check keeps a repeated initView from failing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // Pull-to-refresh stays off; further pages come from the scroll listener instead.
        swipeToLoadLayout.setRefreshEnabled(false);
        // Retry runs the search again with the current sortBy and filterParams.
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoods();
            }
        });
        setupRecyclerView();

        //订单排序回调
        orderByFilterView.setOnSortChangeListener(new SearchOrderFilterBarView.OnSortChangeListener() {
            @Override
            public void onSortChange(String sortByVar) {
                sortBy = sortByVar;
                requestGoods();
            }

        });

        //有无优惠券回调
        orderByFilterView.setOnCouponChangeListener(new SearchOrderFilterBarView.OnCouponChangeListener() {
            @Override
            public void onCouponChange(boolean isCoupon) {
                SearchParamUtil.putParam(filterParams, "isCoupon", isCoupon ? "1" : "0");
                requestGoods();
            }

        });

        //商家类型回调
        orderByFilterView.setOnOwnerChangeListener(new SearchOrderFilterBarView.OnOwnerChangeListener() {
            @Override
            public void onOwnerChange(boolean isGid) {
                SearchParamUtil.putParam(filterParams, "owner", isGid ? "g" : "p");
                requestGoods();
            }

        });

        orderByFilterView.setOption("price", false);

        orderByFilterView.setOption("filter_jd_sale", true);
        orderByFilterView.setOption("filter_coupon", true);


        // Clears the list, resets the filter bar and sets needSearch, so the first lazyLoad always
        // issues a request.
        if (firstLoad) {
            setDefaultData();
            firstLoad = false;
        }

        // lazyLoad needs both this flag and isVisible; if the tab is not yet visible, the
        // visibility event calls lazyLoad later.
        isPrepared = true;//初始化完成
        lazyLoad();
    }



    private void setupRecyclerView() {
        recyclerViewResult.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        recyclerViewResult.setLayoutManager(layoutManager);
        layoutManager.setItemPrefetchEnabled(true);
        adapter = new SearchResultListAdapterJd(this.getActivity(), new ArrayList<>(), gridMode);
        // rebuildLayout installs a fresh GridLayoutManager, span lookup and spacing, so the
        // manager created above only serves the first-visible-position snapshot.
        rebuildLayout();
        adapter.setOnItemClickListener(new SearchResultListAdapterJd.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows without a goods bean are skipped on click.
                SearchResultGoodsBean goods = adapter.getItem(position).getGoodsBean();
                if (goods != null) {
                    // Only the first 13 positions, 0 to 12, get search type 1, which
                    // openGoodsDetail passes on to the detail page.
                    if (position >= 0 && position <= 12) {
                        goods.setSearchType(1);
                    }
                    openGoodsDetail(goods);
                }
            }
        });
        recyclerViewResult.setAdapter(adapter);


        //recyclerView滑动监听
        recyclerViewResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //处理显示、隐藏悬浮按钮
                SearchResultJdFragment.this.handleScrollState(newState);

                //静止状态的时候
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // A list of one row gets state 17, the same state appendSearchResult sets when
                    // a page comes back empty.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(17);
                    } else if (layoutManager.getItemCount() == lastVisiblePosition + 1) {
                        if (adapter.getLoadState() != 0 && adapter.getLoadState() != 17) {
                            adapter.setLoadState(0);
                            ((SearchJdPresenter) getPresenter()).loadMore(getActivity().getApplicationContext());
                        }
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                //处理回到顶部按钮显示
                setFloatBtnVisible(lastVisiblePosition);
            }

        });

    }



    //处理显示、隐藏悬浮按钮
    public void handleScrollState(int newState) {
        //处理显示、隐藏悬浮按钮
        if (searchFragment != null) {
            toggleFloatBtns(newState, totalCount, searchFragment.getLinearFloatBtnNum(), searchFragment.getLinearHelpTao());
        }

    }

    //处理显示、隐藏悬浮按钮
    private void toggleFloatBtns(int scrollState, int listSize, LinearLayout
            linearFloatBtnNum, LinearLayout linearHelpTao) {
        // Either view missing means the parent has no float controls to switch, so nothing
        // changes.
        if (linearFloatBtnNum == null || linearHelpTao == null) {
            return;
        }

        switch (scrollState) {

            //静止状态的时候
            case RecyclerView.SCROLL_STATE_IDLE://静止状态的时候
                linearHelpTao.setVisibility(View.VISIBLE);
                linearFloatBtnNum.setVisibility(View.GONE);
                break;

            //列表滚动的时候
            case RecyclerView.SCROLL_STATE_SETTLING://FLING滚动
            case RecyclerView.SCROLL_STATE_DRAGGING://拖动滑动
            default:
                // With totalCount 25, scrolling shows the number view; with 8 it keeps the help
                // view. Idle always goes back to the help view.
                if (listSize > 10) { //列表商品数大于10的时候，显示数字View,隐藏助淘购View
                    linearFloatBtnNum.setVisibility(View.VISIBLE);
                    linearHelpTao.setVisibility(View.GONE);
                } else {//否则显示助淘购View，隐藏数字View
                    linearHelpTao.setVisibility(View.VISIBLE);
                    linearFloatBtnNum.setVisibility(View.GONE);
                }
                break;
        }

    }

    public void setFloatBtnVisible(final int lastItem) {

        LogUtil.debug("setFloatBtnVisible--lastItem--totalNum-jd->" + lastItem + "&&" + totalCount);

        if (searchFragment != null) {
            // The back-to-top button appears once the last visible index passes 10.
            setBackTopBtn(lastItem, totalCount + "",
                    10, searchFragment.getRelativeFloatBtn(),
                    searchFragment.getTvFloatBtnNumCurrent(),
                    searchFragment.getTvFloatBtnNumTotal(),
                    searchFragment.getLinearHelpTao(),
                    recyclerViewResult);
        }

    }


    /**
     * 显示回到顶部的按钮
     *
     * @param lastItem             列表最后一个显示的Item
     * @param totalNum             列表加载成功的商品总数量数字，显示于回到顶部的按钮
     * @param flagNum              判断第几个Item才显示回到顶部的按钮
     * @param relativeFloatBtn     回到顶部按钮的容器
     * @param tvFloatBtnNumCurrent 回到顶部的按钮的当前商品数量
     * @param tvFloatBtnNumTotal   回到顶部的按钮的商品总数量
     * @param linearHelpTao        点击后回到顶部的控件
     */
    private void setBackTopBtn(int lastItem, final String totalNum, int flagNum, RelativeLayout relativeFloatBtn, TextView tvFloatBtnNumCurrent, TextView tvFloatBtnNumTotal,
                               LinearLayout linearHelpTao, final RecyclerView recyclerView) {
        if (relativeFloatBtn == null || tvFloatBtnNumCurrent == null || tvFloatBtnNumTotal == null
                || linearHelpTao == null || recyclerView == null) {
            return;
        }

        // The shown current count never exceeds the total, e.g. last index 30 with a total of 25
        // shows 25. The only caller passes totalCount as text, so the parse gets digits.
        int numCurrent = lastItem;
        if (totalNum != null) {
            numCurrent = Math.min(lastItem, Integer.parseInt(totalNum));
        }

        //大于flagNum时，显示回到顶部按钮
        if (lastItem > flagNum) {
            relativeFloatBtn.setVisibility(View.VISIBLE);
            tvFloatBtnNumTotal.setText(totalNum);
            tvFloatBtnNumCurrent.setText(numCurrent + "");
            //设置回到顶部按钮点击事件
            linearHelpTao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
            });
        } else {
            //隐藏回到顶部按钮
            relativeFloatBtn.setVisibility(View.GONE);
        }

    }


    //打开商品详情
    private void openGoodsDetail(SearchResultGoodsBean searchResultGoodsBean) {
        // The goods id fills both the id and the goods-id fields, with detail type 1.
        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
        intentGoodsDetailBean.setId(searchResultGoodsBean.getId() + "");

        intentGoodsDetailBean.setTbGoodsId(searchResultGoodsBean.getId() + "");
        intentGoodsDetailBean.setGoodsDetailType(1);
        intentGoodsDetailBean.setSearchType(searchResultGoodsBean.getSearchType());
        intentGoodsDetailBean.setEventRoute(this.eventRoute);
        GoodsDetailJumper.jump(getActivity(), intentGoodsDetailBean);
    }

    private void rebuildLayout() {
        if (adapter != null) {

            // Read before the layout manager is replaced, so the user's place survives a grid/list
            // switch.
            int snapshotFirstPos = recyclerViewResult.getLayoutManager() != null
                    ? ((GridLayoutManager) recyclerViewResult.getLayoutManager()).findFirstVisibleItemPosition() : 0;

            // When the parent has a toggle, its checked state overrides the gridMode field,
            // including a value just set by the layout-change event.
            if (searchFragment.getFilterToggle() != null)
                gridMode = searchFragment.getFilterToggle().isChecked();

            recyclerViewResult.setHasFixedSize(true);
            layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
            layoutManager.setItemPrefetchEnabled(true);

            // The old decoration is removed first so spacing does not add up on every rebuild.
            if (spaceDecoration != null)
                recyclerViewResult.removeItemDecoration(spaceDecoration);

            // In grid mode rows of view type 1004 take one of the two spans, so two fit per row;
            // every other row spans the full width. In list mode every row spans both.
            if (gridMode) {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (adapter.getItemViewType(position)) {
                            case 1004:
                                return 1;
                            default:
                                return 2;
                        }
                    }
                });
                spaceDecoration = new SearchListSpaceItemDecorationJd(getActivity().getApplicationContext(), 2, 7);
            } else {
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (adapter.getItemViewType(position)) {
                            default:
                                return 2;
                        }
                    }
                });
                spaceDecoration = new SearchListSpaceItemDecorationJd(getActivity().getApplicationContext(), 1, 0);
            }


            recyclerViewResult.removeItemDecoration(spaceDecoration);
            recyclerViewResult.addItemDecoration(spaceDecoration);
            recyclerViewResult.setLayoutManager(layoutManager);

            // Attaching the adapter again makes the list lay out its rows once more under the new
            // manager.
            recyclerViewResult.setAdapter(adapter);
            adapter.setGridMode(gridMode);
            // Returns to the first row that was visible before the rebuild.
            recyclerViewResult.scrollToPosition(snapshotFirstPos);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("searchResultGoodsListAdapter--onResume--getItemCount--jd->" + adapter.getItemCount());
        LogUtil.debug("searchResultGoodsListAdapter--onResume---isDoSearch--jd->" + needSearch);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Entering the tab hides the help view, then the back-to-top button is restored from the
        // last saved position.
        if (searchFragment != null) {
            searchFragment.getLinearHelpTao().setVisibility(View.GONE);
        }

        setFloatBtnVisible(lastVisiblePosition);

        LogUtil.debug("searchResultGoodsListAdapter--onVisible--getItemCount--jd->" + adapter.getItemCount());
        LogUtil.debug("searchResultGoodsListAdapter--onVisible---isDoSearch--jd->" + needSearch);

    }


    /**
     * 这里是懒加载
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--isVisible--jd->" + isVisible);
        LogUtil.debug("searchResultGoodsListAdapter--lazyLoad---isPrepared--jd->" + isPrepared);

        if (isVisible && isPrepared) {
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad--getItemCount--jd->" + adapter.getItemCount());
            LogUtil.debug("searchResultGoodsListAdapter--lazyLoad---isDoSearch--jd->" + needSearch);

            // Searches when the list has at most two rows or a search was forced. Later visibility
            // changes reload only a short list.
            if (adapter.getItemCount() <= 2 || needSearch) {
                requestGoods();
            }
            needSearch = false;
        }

    }


    /**
     * 获取搜索商品的列表数据
     **/
    @Deprecated
    private void requestGoods() {
        // Without a parent or search bean no request is made; the call always asks for page 0 with
        // the current filters and sort.
        if (searchFragment != null && searchFragment.getSearchBean() != null) {
            ((SearchJdPresenter) getPresenter()).searchGoods(getActivity().getApplicationContext(),
                    0, searchFragment.getSearchBean(), filterParams, sortBy);
        }
    }

    /**
     * 重置为默认状态
     */
    private boolean setDefaultData() {
        // Any exception, such as the adapter or filter bar still being null before initView, is
        // logged and swallowed; the result is always true.
        try {
            needSearch = true;
            adapter.setData(new ArrayList<SearchGoodsItem>());
            sortBy = "average";
            // The callbacks read the filterParams field at call time, so they write into this new
            // map.
            filterParams = new HashMap<>();
            orderByFilterView.reset();
        } catch (Exception e) {
            LogUtil.error("setDefaultData-jd->" + Log.getStackTraceString(e));
        }
        return true;
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultLayoutChangePoster searchResultLayoutChangePoster) {
        // rebuildLayout may replace this value with the parent toggle's state.
        gridMode = searchResultLayoutChangePoster.isGid();
        rebuildLayout();
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFgVisibleChangePoster searchResultFgVisibleChangePoster) {
        // Only the tab tagged "京东" reacts; nothing here sets isVisible back to false.
        if ("京东".equals(searchResultFgVisibleChangePoster.getCurrentFgTag())) {
            this.isVisible = true;
            this.lazyLoad();
        }
    }


    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchResultFatherVisibleChangePoster searchResultFatherVisibleChangePoster) {

        // Resets only when the parent is hidden and the event id equals the activity's, so events
        // with any other id are ignored.
        if (!searchResultFatherVisibleChangePoster.isVisible()) {
            SearchActivity searchActivity = (SearchActivity) getActivity();
            if (searchResultFatherVisibleChangePoster.getEventId() == searchActivity.eventId) {
                setDefaultData();
            }
        }


    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the bus no longer holds this fragment.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void showSearchResult(List<SearchGoodsItem> searchGoodsItemList, int totalNum) {
        hideLoading();

        // A new search result always starts at the top of the list.
        recyclerViewResult.scrollToPosition(0);
        // Stored before the empty check, so an empty result still updates the float button total.
        totalCount = totalNum;

        if (searchGoodsItemList == null || searchGoodsItemList.isEmpty()) {
            // State 16 with the empty view marks a search with no goods; a filled list gets state
            // 3.
            adapter.setLoadState(16);
            showEmpty();
        } else {
            adapter.setData(searchGoodsItemList);
            adapter.setLoadState(3);
        }

    }

    @Override
    public void appendSearchResult(List<SearchGoodsItem> searchGoodsItemList) {
        if (searchGoodsItemList == null || searchGoodsItemList.isEmpty()) {
            // An empty page sets state 17, which the scroll listener then treats as the end of
            // paging.
            adapter.setLoadState(17);
        } else {
            adapter.addData(searchGoodsItemList);
            adapter.setLoadState(3);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        // Any earlier skeleton is hidden first so two placeholders do not stack.
        hideLoading();
        if (gridMode) {
            // The skeleton layout follows the current grid or list mode.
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
        if (skeletonScreen != null)
            skeletonScreen.hide();
        // Always returns the status view to its content state, even when no skeleton was shown.
        loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        hideLoading();
        // The error view replaces the content that hideLoading just showed; its retry reruns
        // requestGoods.
        loadStatusView.showError();
    }

    public void showEmpty() {
        loadStatusView.showEmpty();
    }

    @Override
    public void showNoMore() {
        if (adapter != null) {
            // Only acts once setupRecyclerView has created the adapter.
            adapter.setLoadState(4);
        }
    }

}
