/*
 * Shows search results as tabbed pages. The host SearchActivity owns the tab list, the current tab
 * index and the search bean. initView builds a MagicIndicator navigator and a ViewPager whose
 * state adapter creates one child page per tab, chosen by tab type. Page selections write the
 * index back to the activity, and onVisible reads it again, posts an EventBus event with that
 * tab's title and moves the pager. The presenter requests data with the activity's bean. Every
 * created child page is recorded in a list shared with the adapter, so hiding this fragment can
 * clear the child visibility hints.
 */
package com.torrodex.shoppingguide.page.search0724;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.page.search0724.contract.SearchContract;
import com.torrodex.shoppingguide.page.search0724.bean.SearchTab;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchResultPresenter;
import com.torrodex.shoppingguide.page.search0724.searchjd.SearchResultJdFragment;
import com.torrodex.shoppingguide.page.search0724.searchpdd.SearchResultPddFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchPreTbFragment;
import com.torrodex.shoppingguide.page.search0724.searchtb.SearchResultTbFragment;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.widget.ColorTitleView;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.torrodex.shoppingguide.widget.LineIndicator;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchResultFgVisibleChangePoster;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.storage.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SearchResultFragment extends BaseMvpLazyFragment<SearchResultPresenter> implements SearchContract.SearchResultView3 {
    @Override
    protected MvpPresenter initPresenter() {
        // Delegates to createPresenter, so that one method decides the presenter type, and a
        // subclass overriding it also changes what the base class receives here.
        return createPresenter();
    }

    @Bind(R.id.search_result_indicator)
    MagicIndicator search_result_indicator;
    @Bind(R.id.search_result_view_pager)
    HackyViewPager search_result_view_pager;
    @Bind(R.id.search_result_linear_help_tao)
    LinearLayout linearHelpTao;

    // 悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.backTopImg)
    ImageView backTopImg;

    private boolean firstLoad = true;

    /**
     * Shared by reference with SearchResultPagerAdapter, which appends each fragment it creates;
     * onUserVisible walks this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Copied from the activity in initViewPager and onVisible; onVisible uses it both to pick the
     * tab title and to move the pager.
     */
    private int currentIndex = 0;

    /**
     * Snapshot of the activity's bean taken at the same points as currentIndex; the presenter
     * calls in this class read the activity's bean directly, not this field.
     */
    private SearchBean searchBean = null;

    /**
     * @return 创建SearchResult实例
     */
    public static SearchResultFragment newInstance() {
        // The arguments are an empty Bundle; all search state comes from the host activity
        // instead.
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters return the bound views, which are null before binding and after the binder's
     * unbind.
     */
    public LinearLayout getLinearHelpTao() {
        return linearHelpTao;
    }

    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    // 初始化SearchResultPresenter
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter();
    }

    /**
     * 初始化布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_result;
    }

    private SearchActivity activity;

    @Override
    protected void initView(View rootView) {
        // The cast requires the host to be a SearchActivity; any other host throws
        // ClassCastException here.
        activity = (SearchActivity) getActivity();

        if (firstLoad) {
            firstLoad = false;
        }

        // A non-empty URL stored under the backTopImg key replaces the bundled back-to-top icon; a
        // null or empty value falls back to icon_norm_to_top.
        String backTopUrl = LocalStorage.getInstance(getActivity()).getString("backTopImg");
        if (!TextUtils.isEmpty(backTopUrl)) {
            ImageLoader.loadUrl(getActivity(), backTopUrl, backTopImg);
        } else {
            ImageLoader.loadResource(getActivity(), R.drawable.icon_norm_to_top, backTopImg);
        }

        // Must run after the views are bound, since both steps dereference linearHelpTao and the
        // pager.
        bindListeners();
        initViewPager();


        // viewCreated has to be true before lazyLoad, whose check also needs visible from the base
        // class; the request on the next line runs regardless of that check.
        viewCreated = true;
        lazyLoad();

        getPresenter().requestData(getActivity().getApplicationContext(),activity.getSearchBean());
    }

    /**
     * Returns null until initView has stored the activity, so callers must accept a null keyword.
     */
    public String getKeyword() {
        return activity != null ? activity.getKeyword() : null;
    }

    public SearchBean getSearchBean() {
        return searchBean;
    }

    public void setSearchBean(SearchBean searchBean) {
        this.searchBean = searchBean;
    }

    public boolean isAvailable(){
        return activity!=null?activity.isAvailable():false;
    }
    /**
     * The activity owns the bean; this fragment's own field is refreshed only on the next
     * initViewPager or onVisible.
     */
    public void updateSearchBean(SearchBean searchBean){
        if(activity!=null) {
            activity.updateSearchBean(searchBean);
        }
    }

    public ToggleButton getFilterToggle(){
        return activity!=null?activity.getFilterToggle():null;
    }

    private void initViewPager() {
        // With no activity or an empty tab list nothing is built, and the pager stays without an
        // adapter.
        if (activity != null && activity.getTabs() != null && !activity.getTabs().isEmpty()) {
            currentIndex = activity.getCurrentTabIndex();
            setSearchBean(activity.getSearchBean());

            // The adapter check stops a second call on the same pager from building another
            // navigator and adapter.
            if (search_result_view_pager.getAdapter() == null) {
                CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Reads the activity's list on each call, the same list the pager adapter
                        // gets, so titles and pages stay one-to-one.
                        return activity.getTabs().size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, int i) {

                        ColorTitleView simplePagerTitleView = new ColorTitleView(context);
                        simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_888888));
                        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_333333));
                        simplePagerTitleView.setText(activity.getTabs().get(i).getTitle());
                        simplePagerTitleView.setTextSize(15);
                        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 20), 0, UIUtil.dip2px(context, 20), 0);
                        // The lambda captures i, so tapping the third title (i = 2) moves the
                        // pager to page 2, and ViewPagerHelper then moves the indicator with it.
                        simplePagerTitleView.setOnClickListener(view -> {
                            search_result_view_pager.setCurrentItem(i);

                        });
                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LineIndicator lineIndicator = new LineIndicator(context);
                        lineIndicator.setMode(LineIndicator.MODE_EXACTLY);
                        lineIndicator.setLineWidth(UIUtil.dip2px(context, 17));
                        lineIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                        lineIndicator.setRoundRadius(UIUtil.dip2px(context, 2));

                        return lineIndicator;
                    }
                });
                search_result_indicator.setNavigator(commonNavigator);

                // A limit equal to the tab count keeps every page attached once created. With four
                // tabs, all four child fragments stay alive while the pager keeps them.
                search_result_view_pager.setOffscreenPageLimit(activity.getTabs().size());
                search_result_view_pager.setAdapter(new SearchResultPagerAdapter(getChildFragmentManager(), activity.getTabs(), fragments));
                ViewPagerHelper.bind(search_result_indicator, search_result_view_pager);
                // Comes after setAdapter because the pager ignores setCurrentItem while it has no
                // adapter.
                search_result_view_pager.setCurrentItem(activity.getCurrentTabIndex());
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        linearHelpTao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfigManager.getInstance().getHelpTaoConfig() != null) {
                    JumpHelper.jump(getActivity(), AppConfigManager.getInstance().getHelpTaoConfig().getJump(), "");
                }
            }
        });

        search_result_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe or title tap records the position in the activity, which is where
                // initViewPager and onVisible read it back.
                if (activity != null) {
                    activity.setCurrentTabIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onStartVisible() {
        super.onStartVisible();
    }

    @Override
    public void onStopVisible() {
        super.onStopVisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();


        // Re-read on each show, so a tab index changed through the activity while this fragment
        // was hidden is applied now.
        if (activity != null) {
            currentIndex = activity.getCurrentTabIndex();
            setSearchBean(activity.getSearchBean());
        }

        // Any exception, such as a null activity or a currentIndex outside the tab list, is caught
        // and discarded; then neither the event nor the page switch happens.
        try {
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchResultFgVisibleChangePoster(activity.getTabs().get(currentIndex).getTitle()));
            search_result_view_pager.setCurrentItem(currentIndex);
        } catch (Exception e) {
        }

    }

    @Override
    protected void lazyLoad() {
        // initView sets viewCreated before calling this, so the request here goes out only if the
        // base class already marked the fragment visible.
        if (visible && viewCreated ) {
            getPresenter().requestData(getActivity().getApplicationContext(),activity.getSearchBean());
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Runs on every user-visible change and calls setUserVisibleHint(false) on each recorded child page. It
        // stops early when no pages have been created yet.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setUserVisibleHint(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding calls onUserVisible, which marks every child page not visible; showing just
        // goes to the superclass.
        if (hidden) {
            onUserVisible();
        }
    }

    /**
     * Empty, together with hideLoading: loading calls from the presenter show nothing in this
     * fragment.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Static, so it holds no reference to the fragment; the tab list and the shared fragment list
     * are passed in.
     */
    private static class SearchResultPagerAdapter extends FragmentStatePagerAdapter {

        private List<SearchTab> tabs;
        /**
         * The constructor replaces this initializer with the caller's list, so additions land in
         * SearchResultFragment.fragments.
         */
        private List<Fragment> fragments = new ArrayList<>();

        public SearchResultPagerAdapter(FragmentManager fragmentManager, List<SearchTab> tabs, List<Fragment> fragments) {
            super(fragmentManager);
            this.tabs = tabs;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            BaseMvpLazyFragment fragment;
            // Picks the page class from the tab type: 0 SearchResultTbFragment, 1
            // SearchResultPddFragment, 2 SearchResultJdFragment, any other value
            // SearchPreTbFragment. For example, tabs of types 0, 2 and 5 give Tb, Jd and PreTb
            // pages.
            switch (tabs.get(position).getType()) {
                case 0:
                    fragment = SearchResultTbFragment.newInstance();
                    break;
                case 1:
                    fragment = SearchResultPddFragment.newInstance();
                    break;
                case 2:
                    fragment = SearchResultJdFragment.newInstance();
                    break;
                default:
                    fragment = SearchPreTbFragment.newInstance();
                    break;
            }
            // Each call appends, so a page that the state adapter creates again adds a second
            // entry while the earlier one stays in the list.
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Follows the live tab list, the same one the navigator counts.
            return tabs.size();
        }

    }

}
