/*
 * Shows one page of the brand area: a background image and brand lists, with pull-to-refresh and a
 * skeleton placeholder while loading. newInstance packs the category id and name, two parameters,
 * the page index, the background URL and the source route into arguments. initView unpacks them,
 * loads the background and triggers the first load, and the presenter then fills the views through
 * the BrandListView getters. Loading starts only when the page is visible, prepared and has no
 * list adapter yet. The first load, pull-to-refresh and retry each call requestList with their own
 * code.
 */
package com.torrodex.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.brand.presenter.BrandListPresenter;
import com.torrodex.shoppingguide.page.brand.presenter.BrandListPresenterImpl;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

/**
 * 品牌专区列表Fragment
 */
public class BrandCategoryListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, BrandListView {


    /**
     * RecyclerView
     */
    @Bind( R.id.recycler_brand_bac )
    RecyclerView recycler_brand_bac;
    private int loadedPage = 0;
    /**
     * Fragment 页面ID
     */
    private int pageId;
    /**
     * Fragment 页面Name
     */
    private String pageName;
    /**
     * Fragment 页面参数1
     */
    private String param1;
    /**
     * Fragment 页面参数2
     */
    private String param2;
    /**
     * Statistics route built in initView by appending pageIndex + 1 to the route passed in the
     * arguments.
     */
    private String fromStat;
    /**
     * Fragment 页面排序 Index
     */
    private int pageIndex;
    /**
     * Presenter
     */
    private BrandListPresenter presenter;

    /**
     * BackgroundImage
     */
    @Bind( R.id.img_brand_bac )
    ImageView img_brand_bac;

    //框架：RecyclerView
    @Bind( R.id.swipe_target )
    BetterRecyclerView recyclerList;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    //框架：SwipeToLoadLayout
    @Bind( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;
    private SkeletonScreen skeletonScreen;
    private String pageUrl;
    /**
     * param1, param2 and fromStat are stored with putSerializable but read back with getString.
     * This works because the stored values are Strings.
     */
    public static BrandCategoryListFragment newInstance(int cid, String cname, String param1, String param2, int index, String url, String fromStat) {
        final Bundle args = new Bundle();
        args.putInt( "page_id", cid );
        args.putString( "page_name", cname );
        args.putSerializable( "PAGE_STR_PARAM1", param1 );
        args.putSerializable( "PAGE_STR_PARAM2", param2 );
        args.putInt( "page_index", index );
        args.putSerializable( "page_from_stat", fromStat );
        args.putString( "page_url", url );
        final BrandCategoryListFragment brandCategoryListFragment = new BrandCategoryListFragment();
        brandCategoryListFragment.setArgs( args );
        return brandCategoryListFragment;
    }


    @Override
    protected void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate( R.layout.fragment_brand_list, container, false );
    }

    @Override
    protected void initView() {
        initRetryListener();
        // If the arguments lack these keys, pageId falls back to -1 and pageIndex to 1.
        pageId = getArgs().getInt( "page_id", -1 );
        pageName = getArgs().getString( "page_name" );
        pageIndex = getArgs().getInt( "page_index", 1 );
        param1 = getArgs().getString( "PAGE_STR_PARAM1" );
        param2 = getArgs().getString( "PAGE_STR_PARAM2" );
        // The appended segment is one-based: index 0 adds "1" and index 2 adds "3".
        fromStat = AnalyticsHelper.appendRoute( false, getArgs().getString( "page_from_stat" ), (pageIndex + 1) + "" );
        pageUrl=getArgs().getString("page_url");
        // If pageUrl fails to load, icon_brand_item_bac1 is shown as the background instead.
        Glide.with( getHostContext() ).load(pageUrl).error(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
        // isPrepared must be true before loadData is called, because loadData checks it.
        isPrepared = true;
        loadData();
        //设置SwipeToLoadLayout的下拉刷新监听
        mSwipeToLoadLayout.setOnRefreshListener( this );
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // Arguments are read again only when the view exists and pageName is still null. fromStat
        // and pageUrl are not restored here.
        if (!isViewCreated || pageName != null)
            return;
        pageId = getArgs().getInt( "page_id", -1 );
        pageName = getArgs().getString( "page_name" );
        param1 = getArgs().getString( "PAGE_STR_PARAM1" );
        param2 = getArgs().getString( "PAGE_STR_PARAM2" );
        pageIndex = getArgs().getInt( "page_index", 1 );
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        if (isViewCreated) {
        }
    }

    @Override
    protected void loadData() {
        // Both flags are required: an invisible page or one whose view is not ready does not load.
        if (isVisibleToUser && isPrepared) {
            try {
                // Loads only while the list has no adapter and the fragment still has its
                // activity. Once an adapter is set, later calls do nothing until a refresh or
                // retry.
                if (recyclerList.getAdapter() == null && activity != null) {
                    //初始化首次查询
                    presenter.init();
                    // The first load uses code 70004, which differs from the refresh code 70001
                    // and the retry code 70002.
                    presenter.requestList( 70004 );
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandListPresenterImpl( this );
    }

    @Override
    public void handleIntent(Intent intent) {
    }


    @Override
    public void onItemClick(int position) {

    }

    /**
     * Pull-to-refresh goes straight to the presenter and skips the visibility and adapter checks
     * in loadData.
     */
    @Override
    public void onRefresh() {
        presenter.requestList( 70001 );
    }


    /**
     * BrandListView accessors used by the presenter. The bound views are null after unbind, and
     * the argument values stay at their defaults until initView runs.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getParam1() {
        return param1;
    }

    @Override
    public String getParam2() {
        return param2;
    }

    @Override
    public String getFromStat() {
        return fromStat;
    }

    @Override
    public ImageView getBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * hideLoading runs first so that any earlier skeleton is hidden before a new one is bound over
     * loadStatusView. The new skeleton shimmers with a 1000 ms duration at a 30 degree angle.
     */
    @Override
    public void showLoading(String msg) {
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_brand_1)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    /**
     * Either step is skipped when its object is null: loadStatusView after unbind, or
     * skeletonScreen before showLoading has ever run.
     */
    @Override
    public void hideLoading() {
        if (loadStatusView != null){
            loadStatusView.showContent();
        }
        if (skeletonScreen != null){
            skeletonScreen.hide();
        }
    }

    /**
     * The skeleton is hidden first, so the error view is not covered by the placeholder.
     */
    @Override
    public void showError(Throwable e) {
        hideLoading();
        if (loadStatusView != null){
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (loadStatusView != null){
            loadStatusView.showEmpty();
        }
    }

    /**
     * Retry calls requestList with 70002 directly and, like refresh, skips the checks in loadData.
     */
    @Override
    public void initRetryListener() {
        if (loadStatusView != null){
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestList(70002);
                }
            });
        }
    }
}
