/*
 * Hosts a page with a top navigation list, a tab strip and a view pager, and acts as the view for
 * IndexNineNewPresenter, which reaches them through the getters here. inflateLayout finds the
 * fixed layout parts. initData adds the tab layout, wires refresh and the app bar listener, and
 * publishes the floating button views in static fields; it then marks the view prepared and calls
 * lazyLoad. lazyLoad asks the presenter for data only once the fragment is visible and the pager
 * has no adapter yet. Load results come back through showLoading, hideLoading, onError and
 * showEmpty, which switch the load status view.
 */
package com.torrodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener,
        OnRefreshListener, IndexNineNewView {

    /**
     * Jump url taken from the incoming intent's IntentDataBean and passed to the presenter in
     * handleIntent.
     */
    private String url = "";
    private IndexNineNewPresenter presenter;

    /**
     * 有跳转链接待加载时的标志
     */
    private boolean pendingUrlLoad = false;

    /*部分自定义控件*/
    private LinearLayout topBaseLayout;

    /*浮动按钮控件*/
    private static LinearLayout floatBtnNumLayout;
    private static RelativeLayout floatBtnLayout;
    private static TextView floatBtnNumCurrentText;
    private static TextView floatBtnNumTotalText;
    private static LinearLayout floatBtnToTopLayout;

    // 滑出数值
    public static int verticalOffset = 0;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Found in inflateLayout; initData adds the offset listener to it, so it has to be set before
     * initData runs.
     */
    private AppBarLayout appBarLayout;

    /**
     * 下拉刷新
     */
    public static SwipeToLoadLayout refreshLayout;

    /**
     * 顶部导航
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    /**
     * Bound by the view binder; lazyLoad treats a null adapter on it as the sign that data has not
     * been loaded yet.
     */
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    /**
     * TabLayout
     */
    private CustomTabLayout tabLayout;

    /**
     * 实例化 Fragment 并携带参数
     *
     * @param tag IndexNineNewFragment 标识
     * @return IndexNineNewFragment
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag is stored in the arguments under the key "tag", so it survives the fragment
        // being recreated from its arguments.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The floating button getters return the static fields, so callers get null before initData
     * has found the views or after onDestroyView has cleared them.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static TextView getFloatBtnNumCurrentText() {
        return floatBtnNumCurrentText;
    }

    public static TextView getFloatBtnNumTotalText() {
        return floatBtnNumTotalText;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }


    /**
     * @return 返回键时返回 false，其余按键返回 true
     */
    public boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Example: KEYCODE_BACK gives false, while any other key code, such as a volume key, gives
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the view binder's unbind, nulling the @Bind fields; the static view
        // fields are cleared here as well so they stop referring to views of this destroyed
        // layout.
        ButterKnife.unbind(this);
        floatBtnNumLayout = null;
        floatBtnLayout = null;
        floatBtnNumCurrentText = null;
        floatBtnNumTotalText = null;
        floatBtnToTopLayout = null;
        refreshLayout = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page start with the application context and an empty page name each time the
        // fragment becomes visible.
        PageStatAgent.onPageStart(activity.getApplicationContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false and kept in rootView, which initData
        // searches again for the floating button views.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        /*固定部分开始*/
        /*部分自定义控件*/
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equal to the status bar height keeps the top area below the status bar.
        topBaseLayout.setPadding(0,  DensityUtil.getStatusBarHeight(), 0, 0);

        // Stored in the static field that the app bar offset listener in initData reads.
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);

        /*固定部分结束*/
    }

    @Override
    protected void initData() {
        // The retry listener is set first, on the already bound loadStatusView, so a failed first
        // load can be retried.
        setRetryListener();

        /*固定部分开始*/
        /*部分自定义控件*/
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);//联系控件
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        refreshLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on once the app bar reports
        // it is fully expanded.
        refreshLayout.setRefreshEnabled(false);//设置下拉刷新是否开启

        /*浮动按钮控件*/
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);

        // 记录 AppBarLayout 的偏移，完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports 0 when fully expanded and a negative value while
                // collapsing; for example, -120 after scrolling up disables refresh, and a return
                // to 0 enables it again.
                verticalOffset = offset;
                if (verticalOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }

        });

        // Marking the view prepared before lazyLoad lets that call pass its check if the fragment
        // is already visible.
        isViewPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // Both flags must be true, and the adapter check keeps later visibility changes from
        // loading again once the pager has been filled.
        if (isFragmentVisible && isViewPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    // Uses the same code, 70002, that the retry button passes; a pull to refresh
                    // goes to presenter.refresh instead.
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new IndexNineNewPresenter(this);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Both the INTENT_FROM_TYPE extra and the intentBean extra must be present; if either is
        // missing, the intent is ignored and url keeps its previous value.
        String fromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        if (fromType != null && intentBean != null) {
            url = intentBean.getUrl();
            pendingUrlLoad = true;
            if (pendingUrlLoad) {
                // The flag is set before the jump and cleared after it, so it is true only while
                // handleJumpUrl runs.
                presenter.handleJumpUrl(url);
                pendingUrlLoad = false;
            }
        }
    }

    @Override
    public Activity getAttachActivity() {
        // Returns the activity field held by the base class.
        return activity;
    }

    @Override
    public FragmentManager getTabFragmentManager() {
        // Returns the child fragment manager rather than the activity's, so fragments added
        // through it are scoped to this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showLoading(String msg) {
        // The null check covers calls that arrive after onDestroyView has unbound the view.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void onError(Throwable e) {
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

    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            // Each retry click reloads with 70002 as lazyLoad does, but without the adapter check,
            // so it loads even if the pager already has an adapter.
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        presenter.loadData(70002);
                    }
                }
            });
        }
    }
}
