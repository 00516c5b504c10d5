/*
 * Shows a tab strip over a pager of search pages, one per tab in the hosting SearchActivity's tab
 * list, and keeps the selected tab in step with the activity's current tab index. initView adds a
 * page listener that writes each selection back to the activity, then builds the navigator and
 * adapter once, starting on the activity's current tab. The presenter loads search data on resume
 * and in loadData. Of the view callbacks, only showHotWords does more than pass the call on: it
 * hands a default search word to the activity. The fragments list, shared with the adapter, lets
 * visibility changes set each page's user-visible hint.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.db.Goods_Search_History;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.search0724.bean.SearchTab;
import com.torrodex.shoppingguide.page.search0724.contract.SearchPreContract;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchPrePresenter;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchPreJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchpdd.SearchPrePddFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchPreTbFragment;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.torrodex.shoppingguide.widget.ColorTitleView;
import com.torrodex.shoppingguide.widget.LineIndicator;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SearchPreFragment extends BaseMvpLazyFragment implements
        SearchPreContract.SearchPreView2{

    /**
     * Set from getActivity() in onCreateView, onActivityCreated and initView. The cast throws
     * ClassCastException if the host is not a SearchActivity.
     */
    private SearchActivity activity;
    @Bind(R.id.search_pre_view_pager)
    HackyViewPager search_pre_view_pager;
    @Bind(R.id.search_pre_indicator)
    MagicIndicator search_pre_indicator;

    /**
     * Copied from the activity in updateSelection. It stays 0 while activity is null, so page 0 is
     * then selected.
     */
    private int selectedIndex = 0;
    /**
     * Shared with PreFragmentAdapter, which records each page it creates here at its tab
     * position, whichever page the pager creates first.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * newPresenter is protected and typed SearchPrePresenter, so an override still satisfies the
     * casts of getPresenter() in onResume and loadData.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Attaches an empty argument bundle; this class reads no arguments from it.
     */
    public static SearchPreFragment newInstance() {
        Bundle args = new Bundle();
        SearchPreFragment fragment = new SearchPreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected SearchPrePresenter newPresenter() {
        return new SearchPrePresenter();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_pre;
    }

    @Override
    protected void initView(View view) {
        activity = (SearchActivity) getActivity();
        // The listener is added before the adapter exists, so a page change made while the pager
        // is built is already reported to the activity.
        initPageListener();
        initIndicator();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Forwards a chosen search to the activity. The search is dropped if activity has not been set
     * yet.
     */
    public void onSearchSelected(SearchBean searchBean) {
        if (activity != null) {
            activity.onSearch(searchBean);
        }
    }

    private void initIndicator() {
        // With no tabs nothing is built and the pager keeps no adapter. The adapter check stops a
        // repeated initView from creating a second navigator and adapter.
        if (activity.getTabs() != null && !activity.getTabs().isEmpty()) {
            if (search_pre_view_pager.getAdapter() == null){
                final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                    @Override
                    public int getCount() {
                        // Reads the activity's list on every call, so the count follows that list
                        // rather than a copy.
                        return activity.getTabs().size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int i) {
                        ColorTitleView pagerTitleView = new ColorTitleView(context);
                        pagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_888888));
                        pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                        pagerTitleView.setText(activity.getTabs().get(i).getTitle());
                        pagerTitleView.setTextSize(15);
                        pagerTitleView.setPadding(UIUtil.dip2px(context, 20), 0, UIUtil.dip2px(context, 20), 0);

                        // Tapping title i moves the pager to page i. The indicator then follows
                        // through the ViewPagerHelper binding.
                        pagerTitleView.setOnClickListener(view -> search_pre_view_pager.setCurrentItem(i));


                        return pagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LineIndicator indicator = new LineIndicator(context);
                        indicator.setMode(LineIndicator.MODE_EXACTLY);
                        // Fixed line of 17 by 3 dp with 2 dp corners. UIUtil.dip2px converts each
                        // dp value to pixels for the screen density.
                        indicator.setLineWidth(UIUtil.dip2px(context, 17));
                        indicator.setLineHeight(UIUtil.dip2px(context, 3));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 2));

                        return indicator;
                    }
                });
                search_pre_indicator.setNavigator(commonNavigator);
                // The limit equals the tab count, so the pager keeps every page alive. With 3 tabs
                // and page 0 current, pages 0 to 2 are all created, and each getItem call fills
                // its slot in fragments.
                search_pre_view_pager.setOffscreenPageLimit(activity.getTabs().size());
                // Passes this fragment's own list, so the pages the adapter creates become visible
                // to updateSelection and onFragmentInvisible.
                search_pre_view_pager.setAdapter(new PreFragmentAdapter(getChildFragmentManager(), activity.getTabs(), fragments));
                ViewPagerHelper.bind(search_pre_indicator, search_pre_view_pager);
                // Opens on the tab the activity remembers. Because the listener is attached, any
                // resulting page change is written back to the activity.
                search_pre_view_pager.setCurrentItem(activity.getCurrentTabIndex());
            }


        }

    }

    private void initPageListener() {
        search_pre_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the activity's index current, so updateSelection and a later rebuild
                // restore the same tab.
                if (activity != null) {
                    activity.setCurrentTabIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Captured before the base view is created, so activity is set as soon as the host is
        // known.
        activity = (SearchActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        activity = (SearchActivity) getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SearchPrePresenter) getPresenter()).loadSearchData(activity.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void updateSelection() {
        // Gives the user-visible hint only to the page at the activity's current index. With 3
        // pages and index 1, the hints become false, true, false. The pager is then moved to that
        // page.
        super.updateSelection();
        if (activity != null) {
            selectedIndex = activity.getCurrentTabIndex();
        }
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                if (i == selectedIndex) {
                    fragments.get(i).setUserVisibleHint(true);
                } else {
                    fragments.get(i).setUserVisibleHint(false);
                }
            }
        }
        search_pre_view_pager.setCurrentItem(selectedIndex);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser) {
            if (!isPrepared) {

            }
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        }
    }

    //SearchPreView接口回调方法start===================================================================================================================
    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
    }

    @Override
    public void showToast(String msg) {
        // Shows the toast directly through ToastUtils rather than through the base class.
        ToastUtils.showShort(msg);
    }

    @Override
    public void showHistory(List<Goods_Search_History> mData) {
    }

    @Override
    public void showHotWords(List<Goods_Search_Hot_New> list) {
        Goods_Search_Hot_New first = null;
        if (list != null && !list.isEmpty()){
            if (activity != null){
                for(Goods_Search_Hot_New hotNew:list){
                    if (hotNew.getAssign() == 1){
                        first = hotNew;
                        break;
                    }
                }


                if (first != null){
                    // The hot word's name and describe fill the SearchBean, with 0 as its third
                    // argument.
                    activity.setDefaultSearchWord(new SearchBean(first.getName(), first.getDescribe(), 0));
                }



            }
        }
    }

    @Override
    public void showBanners(List<SearchBannerBean> mBanners) {

    }

    @Override
    public void showRanks(List<SearchRankBean> mRanks) {

    }
    //SearchPreView接口回调方法end=======================================================================================================================

    @Override
    public void loadData() {
    //SearchPreFragment加载数据
        ((SearchPrePresenter) getPresenter()).loadSearchData(getActivity().getApplicationContext());
    }


    /**
     * Static, so it holds no reference to the outer fragment; everything it needs arrives through
     * the constructor.
     */
    private static class PreFragmentAdapter extends FragmentPagerAdapter{

        private List<SearchTab> tabs;
        /**
         * The constructor replaces this initial list with the caller's list, so what is stored
         * here is shared with SearchPreFragment.
         */
        private List<Fragment> fragments = new ArrayList<>();

        public PreFragmentAdapter(FragmentManager fm, List<SearchTab> tabs, List<Fragment> fragments) {
            super(fm);
            this.tabs = tabs;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            BaseMvpLazyFragment fragment = null;
            // Maps tab type to a page: 0 to SearchPreTbFragment, 1 to SearchPrePddFragment, 2 to
            // SearchPreJdFragment. Any other type, for example 5, also gets SearchPreTbFragment.
            switch (tabs.get(position).getType()){
                case 0:
                    fragment = SearchPreTbFragment.newInstance();
                    break;
                case 1:
                    fragment = SearchPrePddFragment.newInstance();
                    break;
                case 2:
                    fragment = SearchPreJdFragment.newInstance();
                    break;
                default:
                    fragment = SearchPreTbFragment.newInstance();
                    break;
            }
            // Kept at its tab position, so a page made again takes its old place.
            while (fragments.size() <= position) {
                // With an empty list and position 2, three nulls are added so that set(2, ...) has
                // a slot. Slots 0 and 1 stay null until their pages are made.
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Reads the tab list on each call, so the page count follows the list it was given.
            return tabs.size();
        }
    }

}
