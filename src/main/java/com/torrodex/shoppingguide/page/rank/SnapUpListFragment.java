/*
 * Shows one category tab of the snap-up ranking. Once the tab is visible and its views are ready,
 * lazyLoad asks the presenter for the list by page id, and the presenter answers through
 * showSnapUpList, showLoading, hideLoading or showError. showSnapUpList turns the goods into one
 * header item (type 1) holding the top three, plus one row item (type 2) for each later rank, then
 * gives them to the adapter and may scroll once to the highlighted goods. Clicks open goods detail
 * carrying this tab's analytics route, and scrolling drives the host activity's float button. The
 * host must be a SnapUpActivity, because both onAttach overloads cast to it.
 */
package com.torrodex.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.model.SnapUpListMultiItemPhp;
import com.torrodex.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.torrodex.shoppingguide.page.rank.contract.SnapUpListContract;
import com.torrodex.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.torrodex.shoppingguide.util.FloatButtonUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 疯抢榜分类 Fragment
 */
public class SnapUpListFragment extends BaseMvpLazyFragment
        implements SnapUpListContract.SnapUpListView {

    /**
     * These fields are package-private so the view binder can assign them directly.
     */
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    /**
     * The host is set on attach and cleared on detach, and every load callback checks it for null
     * before calling the presenter.
     */
    private SnapUpActivity activity;

    private int pageId;                         //  页面ID
    private String pageName;                    //  页面名称
    private String categoryName;                //  统计信息使用
    private int pageIndex;                      //  tab 索引，从 0 开始
    private String fromStat;                    //  上一页面统计
    private String pageRoute;                   //  当前页面 路径统计
    private String highlightGoodsId = "";       //  高亮商品 ID
    /**
     * This is a one-shot guard, so the list scrolls to the highlighted goods at most once per
     * fragment instance.
     */
    private int scrollDone = 0;                 //  0-未定位,1-定位完成
    /**
     * This is an index into multiItems, where 0 is the top-three header, so a value of 0 means no
     * scroll is needed.
     */
    private int highlightPosition = 0;

    private SnapUpListMultiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<SnapUpListMultiItemPhp> multiItems = new ArrayList<>();

    private SkeletonScreen skeletonScreen;
    /**
     * This counts the adapter items from the last result, header included, and checkFloatButton
     * compares it with the page size.
     */
    private int loadedCount = 0;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter returns whatever this factory gives, so a subclass can supply another
     * SnapUpListPresenter.
     */
    protected SnapUpListPresenter newPresenter() {
        return new SnapUpListPresenter();
    }

    /**
     * The keys written here must match the ones initViews reads. The from-stat value is put as a
     * Serializable, but getString still returns it because the value is a String.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex,
                                                 String fromStat, String highlightGoodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", fromStat);
        bundle.putString("PAGE_STR_PARAM1", highlightGoodsId);

        SnapUpListFragment snapUpListFragment = new SnapUpListFragment();
        snapUpListFragment.setArguments(bundle);
        return snapUpListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initViews(View view) {
        // The defaults -1 and 1 only apply when an argument is missing, and newInstance always
        // sets all of them.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = AnalyticsHelper.appendRoute(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // pageIndex starts at 0, so tab 0 gets the category name "疯抢榜分类1". pageRoute is then the
        // incoming route plus "疯抢榜栏目页" plus this category name.
        categoryName = "疯抢榜分类" + (pageIndex + 1);
        pageRoute = AnalyticsHelper.appendRoute(false, fromStat, categoryName);
        highlightGoodsId = getArguments().getString("PAGE_STR_PARAM1");

        // Pull-to-refresh is off, so the list only reloads through the retry listeners or
        // lazyLoad.
        swipeToLoadLayout.setRefreshEnabled(false);

        // 占位图加载失败- 点击加载
        loadStatusView.setRetryClickListener(v -> {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });

        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);

        adapter = new SnapUpListMultiAdapter(multiItems, pageId);
        // The header item stores the top three goods at indexes 0, 1 and 2, and the id of the
        // clicked child picks the index. A row at adapter position 1 is the fourth-ranked goods,
        // so its rank is 1 + 3 = 4.
        adapter.setOnItemChildClickListener((adapter, child, position) -> {
            switch (child.getId()) {
                case R.id.relative_rank_1_base:
                    openGoodsDetail(1, this.adapter.getData()
                            .get(position).getRankTopSnap().getData().get(0));
                    break;
                case R.id.relative_rank_2_base:
                    openGoodsDetail(2, this.adapter.getData()
                            .get(position).getRankTopSnap().getData().get(1));
                    break;
                case R.id.relative_rank_3_base:
                    openGoodsDetail(3, this.adapter.getData()
                            .get(position).getRankTopSnap().getData().get(2));
                    break;
                case R.id.linear_snap_up_item_base:
                    openGoodsDetail(position + 3, this.adapter.getData().get(position)
                            .getRankListSnap());
                    break;
            }
        });
        adapter.setOnRetryClickListener(() -> {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        // There is no paging: this listener does nothing, and showSnapUpList ends load-more after
        // every result.
        adapter.setOnLoadMoreListener(() -> {
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(adapter);
        // On every scroll, the first visible position is passed to the float button logic with a
        // page size of 10.
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                checkFloatButton(firstVisibleItemPosition, 10);
            }
        });

        // isPrepared must be set before lazyLoad, or the first call would skip the load even when
        // the tab is visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * The float button appears only when more than pageSize items are loaded: 11 items with a page
     * size of 10 shows it, but 10 does not. Any exception thrown while updating it is ignored, so
     * scrolling carries on.
     */
    private void checkFloatButton(int position, int pageSize) {
        try {
            if (loadedCount > pageSize) {
                FloatButtonUtil.updateFloatButton(position,
                        loadedCount + "", pageSize,
                        activity.getRelativeFloatBtn(),
                        activity.getTvFloatBtnNumCurrent(),
                        activity.getTvFloatBtnNumTotal(),
                        activity.getLinearFloatBtnToTop(),
                        recyclerGoodsList
                );
                FloatButtonUtil.switchFloatButton(0,
                        activity.getLinearFloatBtnNum(),
                        activity.getLinearFloatBtnToTop());
            }
        } catch (Exception e) {
            // 悬浮按钮更新失败时忽略
        }
    }

    // 懒加载 -
    @Override
    protected void lazyLoad() {
        // The load runs only when the tab is visible, its views are ready and nothing is loaded
        // yet. An empty result leaves multiItems empty, so the next visible call asks again.
        if (isVisible && isPrepared && (multiItems == null || multiItems.size() == 0)) {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        }
    }

    /**
     * Only the id, image and title are copied into the detail intent, and pageRoute is sent as the
     * event route.
     */
    private void openGoodsDetail(int rank, NormGoodsBean normGoodsBean) {
        IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
        intentBean.setId(normGoodsBean.getId());
        intentBean.setImage(normGoodsBean.getImage());
        intentBean.setGoodsName(normGoodsBean.getTitle());
        // 智能统计
        AnalyticsEvent event = new AnalyticsEvent();
        event.setEventName("");
        event.setPagePath(pageRoute);
        intentBean.setEventRoute(pageRoute);
        GoodsDetailJumper.jump(getActivity(), intentBean);
    }

    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp snapUpListItemEntityPhp) {
        // Each result rebuilds the list from scratch, so a retry never adds to the old items.
        multiItems = new ArrayList<>();
        loadedCount = 0;
        if (snapUpListItemEntityPhp != null) {
            // The header entity takes the banner, deadline and server time from the response, and
            // its data is replaced below with the top goods only.
            SnapUpListItemEntityPhp rankTopSnapItem = new SnapUpListItemEntityPhp();
            rankTopSnapItem.setBanner(snapUpListItemEntityPhp.getBanner());
            rankTopSnapItem.setDeadline(snapUpListItemEntityPhp.getDeadline());
            rankTopSnapItem.setServer_time(snapUpListItemEntityPhp.getServer_time());

            List<NormGoodsBean> rankers = snapUpListItemEntityPhp.getData();
            if (rankers != null && rankers.size() > 0) {
                List<NormGoodsBean> rankTopData = new ArrayList<>();
                int rankersCount = rankers.size();

                // 大于 3 个商品
                if (rankersCount > 3) {
                    SnapUpListMultiItemPhp topRankMultiItem = new SnapUpListMultiItemPhp(1);

                    // If the highlighted goods is in the top three, the position stays 0 because
                    // the header is already at the top.
                    for (int i = 0; i < 3; i++) {
                        // 确定点击进来的商品位置
                        if (!TextUtils.isEmpty(highlightGoodsId) &&
                                highlightGoodsId.equals(rankers.get(i).getId())) {
                            highlightPosition = 0;
                        }
                        rankTopData.add(rankers.get(i));
                    }

                    // 前 3名
                    rankTopSnapItem.setData(rankTopData);
                    topRankMultiItem.setRankTopSnap(rankTopSnapItem);
                    multiItems.add(topRankMultiItem);

                    // 4名后
                    for (int i = 3; i < rankersCount; i++) {
                        // 确定点击进来的商品位置
                        if (!TextUtils.isEmpty(highlightGoodsId) &&
                                highlightGoodsId.equals(rankers.get(i).getId())) {
                            // Rows follow the header, so goods index i sits at adapter position i
                            // - 3 + 1. For example, goods index 5 sits at position 3.
                            highlightPosition = i - 3 + 1;
                        }

                        SnapUpListMultiItemPhp rankListMultiItem =
                                new SnapUpListMultiItemPhp(2);
                        rankListMultiItem.setRankListSnap(rankers.get(i));
                        multiItems.add(rankListMultiItem);
                    }
                    adapter.setNewData(multiItems);

                    // 前 3 名不需要定位
                    if (highlightPosition != 0 && scrollDone == 0) {
                        scrollDone = 1;
                        recyclerGoodsList.postDelayed(() -> {
                            layoutManager.scrollToPositionWithOffset(highlightPosition, 0);
                        }, 100);
                    }

                    adapter.loadMoreEnd(activity.getResources()
                            .getString(R.string.load_end_no_more_goods));
                    // For 13 goods this gives 1 header plus 10 rows, which is 11 items, just
                    // enough to bring up the float button.
                    loadedCount = multiItems.size();
                } else {  // 不足或等于 3 个商品
                    SnapUpListMultiItemPhp topRankMultiItem = new SnapUpListMultiItemPhp(1);

                    for (NormGoodsBean normGoodsBean : rankers) {
                        rankTopData.add(normGoodsBean);
                    }

                    // 前 3名
                    rankTopSnapItem.setData(rankTopData);
                    topRankMultiItem.setRankTopSnap(rankTopSnapItem);
                    multiItems.add(topRankMultiItem);
                    adapter.setNewData(multiItems);

                    adapter.loadMoreEnd(activity.getResources()
                            .getString(R.string.load_end_no_more_goods));
                    loadedCount = multiItems.size();
                }
            } else {
                // A response whose goods list is null or empty shows the empty state instead of a
                // list.
                loadStatusView.showEmpty();
            }
        } else {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String loadStr) {
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        hideLoading();
        loadStatusView.showError();
    }

    @Override
    public void showMessage(String string) {

    }

}
