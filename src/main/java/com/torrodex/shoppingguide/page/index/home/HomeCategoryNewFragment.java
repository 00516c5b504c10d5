/*
 * Shows one home-page category as a two-column, pull-to-refresh goods grid, with a status view
 * that switches between skeleton, content, error and empty states. newInstance stores the name,
 * id, index and source tag in the arguments. initView copies them into fields, builds the grid,
 * and then calls lazyLoad, which acts only once the page is both prepared and visible. Loading is
 * handed to the presenter, which is built with this fragment as its HomeListView. The callbacks
 * here drive the status view, and login events from EventBus are passed on to the presenter.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.torrodex.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.torrodex.shoppingguide.widget.GoodsListOrderByView;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：分类 Fragment
 */
public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HomeListView {

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Created in initPresenter with this fragment as its view, so every getter below is what the
     * presenter sees.
     */
    private HomeCategoryPresenter presenter;

    /**
     * Assigned in initView before isPrepared is set, so lazyLoad never reads it while it is still
     * null.
     */
    private GridLayoutManager layoutManager;

    /**
     * These defaults stay in place when the matching argument is empty, so an empty page_id leaves
     * getCategoryId returning the empty string.
     */
    private String pageId = "";
    private String pageName = "";
    private int pageIndex = 1;
    private String fromStat  = "";
    private String analyticsKey = "";

    /**
     * Null until the first showLoading call, and afterwards it holds the most recent skeleton.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;

    /**
     * pageId is stored as a string, so getCategoryId returns its decimal text. A null pageName is
     * stored as the text "null" because of the string concatenation.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int index,
                                                      String fromStat) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName + "");
        bundle.putString("page_id", pageId + "");
        bundle.putInt("page_index", index);
        bundle.putString("page_from_stat", fromStat);

        HomeCategoryNewFragment categoryFragment = new HomeCategoryNewFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, layoutView);
        // Registers with EventBus so that login events arrive. onDestroyView unregisters before the view
        // goes away.
        EventBus.getDefault().register(this);
        return layoutView;
    }

    @Override
    protected void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the container is used only for layout
        // parameters and the view is not added to it here.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(getArguments().getString("page_id"))) {
            pageId = getArguments().getString("page_id");
        }

        if (!TextUtils.isEmpty(getArguments().getString("page_name"))) {
            pageName = getArguments().getString("page_name");
        }

        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = getArguments().getString("page_from_stat","");
        // The route label is the fixed category text followed by pageIndex + 1. For example, index
        // 0 gives the suffix 1, so the label counts from one.
        analyticsKey = AnalyticsHelper.appendRoute(false, fromStat, "首页顶部分类" + (pageIndex + 1));

        initRetryListener();

        // The grid has two columns per row, spaced by SpaceItemDecoration's goods-grid type.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_GOODS_GRID, 0));

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared is set only after every view is configured, so the lazyLoad call that follows
        // can act if the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            presenter.updatePosition(1);
            // A null adapter marks the first load: the presenter builds the adapter and listeners
            // and then loads with code 70002. On later calls, the position of 1 set above is
            // replaced by the grid's first visible item, and nothing is reloaded.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initAdapter();
                presenter.initListener();
                presenter.loadData(70002);
            } else {
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (pageId == null) {
            pageName = getArguments().getString("page_name");
            pageId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat","");
            analyticsKey = AnalyticsHelper.appendRoute(false, fromStat, "首页顶部分类" + (pageIndex + 1));
        }

        // An analytics click event and a page-start stat are recorded each time the page becomes
        // visible, using the same index-plus-one label as analyticsKey.
        AnalyticsHelper.trackEvent(activity.getApplicationContext(), "click", "首页顶部分类" + (pageIndex + 1) ,fromStat, "normal",null);
        PageStatAgent.onPageStart(activity.getApplicationContext(), pageName);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getAnalyticsKey() {
        return analyticsKey;
    }

    @Override
    public View getLineSnapTop() {
        // The snap lines and floating buttons come from static getters on IndexHomeNewFragment
        // rather than from this fragment's own layout.
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getFloatAdView() {
        return IndexHomeNewFragment.getDragFloatViewIndexAd();
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexHomeNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return IndexHomeNewFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return IndexHomeNewFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexHomeNewFragment.getLinearFloatBtnToTop();
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with code 70001. The first load and retry both use 70002.
        presenter.loadData(70001);
    }

    @Override
    public void showLoading(String baseToast) {
        // Any skeleton left from an earlier call is hidden before skeletonScreen is replaced, so
        // the older one is not left showing.
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_home_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    @Override
    public void hideLoading() {
        // The views can be null after ButterKnife.unbind in onDestroyView, so each callback checks
        // before using them.
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // hideLoading calls showContent, so it has to run before showError. Run afterwards, it
        // would replace the error state with content.
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmptyView() {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry tap reloads only while activity is non-null.
                if (activity != null) {
                    presenter.loadData(70002);
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers LoginPoster events on the main thread. The presenter check covers
     * events that arrive before initPresenter has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginPoster loginPoster) {
        if (presenter != null) {
            presenter.onLogin();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the four view fields. EventBus is then unregistered only if the earlier
        // registration in onCreateView is still active.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
