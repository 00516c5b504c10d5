/*
 * Hosts a two-column staggered list inside a swipe-to-refresh layout, with a load-status view that
 * switches between content, empty and error states. initView reads the arguments stored by
 * newInstance, sets up the list and then calls loadDataIfReady, which, together with the
 * visibility callbacks from BaseFragment, decides when HomePickPresenter loads data and when it
 * only receives the last visible position. The presenter drives the screen through the
 * HomePickNewView getters, several of which hand out views held statically by
 * IndexHomeNewFragment. Refresh, retry, redelivered intents and login events feed back into the
 * presenter. onRefresh and onNewIntent share the static HomePickPresenter.targetTab: onRefresh
 * clears it and onNewIntent sets it.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.home.presenter.HomePickContract;
import com.torrodex.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.torrodex.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickNewView {

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;
    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;
    /**
     * Set only when the host is an IndexActivity and otherwise stays null, which onRefresh checks
     * for.
     */
    private IndexActivity indexActivity;
    /**
     * 通用页面参数
     */
    private String pageName;// 页面名称
    private String pageId;// 页面id
    /**
     * Defaults to 1 when the argument is missing; labels use pageIndex + 1, so index 0 gives
     * suffix 1 and the default gives 2.
     */
    private int pageIndex;// 页面在首页中的位置

    /**
     * Created in initPresenter; onDestroy calls stop on it with no null check, so initPresenter
     * must have run by then.
     */
    private HomePickContract presenter;
    /**
     * Built in initView; loadDataIfReady reads the per-column last visible positions from it.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Set only when the parent fragment is an IndexHomeNewFragment, otherwise null.
     */
    private IndexHomeNewFragment indexHomeFragment;

    private boolean isOtherBuyTimerStart = false;
    /**
     * True while the tab is shown: loadDataIfReady and onVisible set it, and onInvisible clears
     * it.
     */
    private boolean isShowTop = false;

    private String pageFromStat = "";//页面来源标志
    /**
     * Route string from AnalyticsHelper.appendRoute over pageFromStat and the tab label; onVisible
     * rebuilds it when pageId was never read.
     */
    private String pageStatTag = "";

    /**
     * Stores the four values under the keys that initView and onVisible read back; because they
     * live in the arguments Bundle, they survive the fragment being recreated.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String pageFromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageFromStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh handler registered in initView. It shows content, lets IndexActivity and the
     * parent fragment react, clears the shared targetTab and reloads with code 70001, a different
     * code from the 70004 passed by the first load and by retry.
     */
    @Override
    public void onRefresh() {
        // Drops any error or empty overlay before the reload starts.
        loadStatusView.showContent();
        if (indexActivity != null) {
            indexActivity.onHomeRefresh();
        }
        if (indexHomeFragment != null) {
            indexHomeFragment.startPresenter();
            indexHomeFragment.stopPresenter();
        }

        HomePickPresenter.targetTab = "";
        presenter.loadData(70001);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding needs the view returned by the base class; the @Bind fields stay null until this
        // runs.
        ButterKnife.bind(this, view);

        // Registration is paired with the isRegistered check in onDestroyView, which keeps an unregistered
        // instance from being unregistered.
        EventBus.getDefault().register(this);

        FragmentActivity activity = getActivity();
        // Both casts are guarded by instanceof, so under any other host Activity or parent
        // fragment the references stay null instead of throwing.
        if (activity instanceof IndexActivity) {
            indexActivity = (IndexActivity) activity;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof IndexHomeNewFragment) {
            indexHomeFragment = (IndexHomeNewFragment) parentFragment;
        }
        return view;
    }

    @Override
    protected void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager attaches the
        // returned root.
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its HomePickNewView.
        presenter = new HomePickPresenter(this);
    }

    @Override
    protected void initView() {

        // pageIndex falls back to 1 and pageFromStat to an empty string when those arguments are
        // absent.
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        // Appends a fixed label plus pageIndex + 1 to pageFromStat, so a tab at index 2 is
        // labelled with suffix 3.
        pageStatTag = AnalyticsHelper.appendRoute(false, pageFromStat, "\u9996\u9875\u9876\u90e8\u5206\u7c7b" + (pageIndex + 1));

        // Exceptions are swallowed, including one from a null host activity, so tracking cannot
        // stop view setup.
        try {
            AnalyticsHelper.trackEvent(getHostActivity().getApplicationContext(), "click", "\u9996\u9875\u9876\u90e8\u5206\u7c7b" + (pageIndex + 1), pageFromStat, "normal", null);
        } catch (Exception e) {
        }

        // The retry click reloads with code 70004; it is only installed if loadStatusView is
        // already bound.
        setRetryListener();

        // Two spans laid out vertically; the span count must stay 2, because loadDataIfReady sizes
        // its position array to match.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // isPrepared must be set before this call: loadDataIfReady does nothing until both
        // isPrepared and isVisible are true.
        isPrepared = true;
        loadDataIfReady();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * Acts only when the intent carries both INTENT_FROM_TYPE and a serialized intentBean. It then
     * stores the bean's URL in the static HomePickPresenter.targetTab and asks the presenter to
     * switch to it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean beanIntent = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && beanIntent != null) {
            beanIntent.getType();
            HomePickPresenter.targetTab = beanIntent.getUrl();
            presenter.switchToTarget(HomePickPresenter.targetTab);
        }
    }

    /**
     * EventBus delivers LoginPoster posts on the main thread; the null check skips events that
     * arrive while no presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginPoster poster) {
        if (presenter != null) {
            presenter.onLoginChanged();
        }
    }

    /**
     * Unbinds first, so later callbacks see null fields, which the status methods below check for;
     * then drops the EventBus subscription made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stops the presenter before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    /**
     * Runs only when the tab is both visible and prepared. With no adapter yet, it has the
     * presenter build the list and load with 70004; once an adapter exists, it reports the second
     * column's last visible position instead of reloading.
     */
    @Override
    protected void loadDataIfReady() {
        if (isVisible && isPrepared) {
            // Position 1 is reported first; when an adapter already exists, the else branch
            // overwrites it with the real position.
            presenter.setVisiblePosition(1);
            isOtherBuyTimerStart = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.prepareList();
                presenter.loadData(70004);
            } else {
                // The array is sized to the two spans; positions[1] is the last visible item of
                // the second column.
                int[] lastVisiblePositions = new int[2];
                // findLastVisibleItemPositions fills and returns the array it is given. For
                // example, if the left column ends at item 8 and the right at item 9, positions is
                // {8, 9} and 9 is passed on.
                int[] positions = layoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                presenter.setVisiblePosition(positions[1]);
            }
        }
    }

    /**
     * Each time the tab becomes visible with a host attached, this logs the tab-click event and
     * starts page timing under pageName. If pageId was never read, the arguments are read first,
     * so the event carries the right index and source.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        if (hostActivity != null) {
            isShowTop = true;
            if (this.pageId == null) {
                this.pageName = getArguments().getString("page_name");
                this.pageId = getArguments().getString("page_id");
                this.pageIndex = getArguments().getInt("page_index", 1);
                this.pageFromStat = getArguments().getString("page_from_stat", "");
                pageStatTag = AnalyticsHelper.appendRoute(false, pageFromStat, "\u9996\u9875\u9876\u90e8\u5206\u7c7b" + (pageIndex + 1));
            }
            AnalyticsHelper.trackEvent(hostActivity.getApplicationContext(), "click", "\u9996\u9875\u9876\u90e8\u5206\u7c7b" + (this.pageIndex + 1), this.pageFromStat, "normal", null);

            PageStatAgent.onPageStart(hostActivity.getApplicationContext(), pageName);
        }
    }

    /**
     * Clears isShowTop after the base class has handled the change.
     */
    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        if (isInitialized) {
            if (hostActivity != null) {
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Returns the base class's hostActivity, which onVisible checks for null before use.
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getRecyclerContainer() {
        return recyclerNewsArrival;
    }

    /**
     * The snap lines, float ad and float buttons come from static getters on IndexHomeNewFragment,
     * so they belong to the parent screen; HomeWebColumnFragment reaches the float ad and float
     * button through the same getters and hides them.
     */
    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads IndexHomeNewFragment's static flag on every call, so the presenter always sees its
     * current value.
     */
    @Override
    public boolean isCategoryPopShown() {
        return IndexHomeNewFragment.isCategoryPopShown;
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
    public RelativeLayout getFindTitleBar() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleIndicator() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickTitleBar() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickTitleIndicator() {
        return v_home_title_picked;
    }

    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    /**
     * Null until initView creates it.
     */
    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * A load error switches back to content rather than to the error page, so whatever is already
     * listed stays visible; the message is not shown here.
     */
    @Override
    public void onLoadError(String message) {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    /**
     * Only a network failure shows the error page, whose retry button calls loadData(70004).
     */
    @Override
    public void onNetworkError(Throwable throwable) {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * Does nothing while loadStatusView is unbound, so it must run after binding; the presenter
     * check covers a click arriving before initPresenter.
     */
    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(view -> {
                if (presenter != null) {
                    presenter.loadData(70004);
                }
            });
        }
    }
}
