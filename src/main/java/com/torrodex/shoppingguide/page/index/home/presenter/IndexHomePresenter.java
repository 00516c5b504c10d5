/*
 * Drives the home tab in a fixed order. initTabs wires a pager adapter that reads the presenter's
 * own tab and page lists. loadData asks the server for the tabs, and showTabs fills both lists in
 * step and then notifies that adapter, so initTabs must run before a load succeeds. The category
 * grid and the page listener read the same tab list by pager position. A loading flag and a
 * disposable container let stop drop running calls and let refresh retry only while no tabs have
 * arrived.
 */
package com.torrodex.shoppingguide.page.index.home.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseFragment;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.torrodex.shoppingguide.page.index.home.HomePickNewFragment;
import com.torrodex.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.torrodex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.torrodex.shoppingguide.page.index.home.IndexHomeView;
import com.torrodex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.torrodex.shoppingguide.page.user0719.page.user.sign.SignDataSource;
import com.torrodex.shoppingguide.push.tag.PushTagManager;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.intent.SearchJumper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the home tab: loads the pages the server lists (the pick page first, then goods
 * categories and web columns) into the category tabs, the pager and the category pop grid; tells
 * the push service which page is shown; opens the search page and pages a push names; shows the
 * sign-in entry's state.
 */
public class IndexHomePresenter {

    /**
     * Source label handed to the pick and category pages and used in the search route.
     */
    private static final String FROM_STAT = "首页";

    private final IndexHomeView view;
    /**
     * Holds the tab request and the sign-detail call. clear, unlike dispose, leaves it usable, so
     * loads started after stop can still be added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept in step with pages: the page at index i is built from the tab at index i, and every
     * reader indexes both by pager position.
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    /**
     * True from the start of loadData until a result, an error or stop, so refresh never starts a
     * second request while one runs.
     */
    private boolean loading;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void start() {
        IndexHomeNewFragment.isActive = true;
    }

    /** Drops the calls still running. */
    public void stop() {
        disposables.clear();
        // Reset here because a dropped call never reaches the handlers that would clear it, and
        // refresh would otherwise stay blocked.
        loading = false;
    }

    public void pause() {
        stop();
    }

    /** Loads the pages again when none came in before (a failed or dropped load). */
    public void refresh() {
        if (tabs.isEmpty() && !loading) {
            loadData();
        }
    }

    public void initTabs() {
        // Uses the host fragment's child manager, so the pages nest inside it. The adapter reads
        // the lists live, which is why showTabs only needs to call notifyDataSetChanged.
        adapter = new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        };
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    public void loadData() {
        loading = true;
        view.getLoadStatusView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("r", "home/tabs");
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // showTabs touches views. On error the flag is reset so refresh can try again.
        disposables.add(ApiHelper.INSTANCE.getHomeTabs(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTabs, throwable -> {
                    loading = false;
                    view.getLoadStatusView().showError();
                }));
    }

    private void showTabs(BaseResult<List<HomeTabBean>> result) {
        loading = false;
        // Status 0 with non-null data is the only success. An empty list shows the empty state
        // rather than an empty pager.
        if (result.getStatus() != 0 || result.getData() == null) {
            view.getLoadStatusView().showError();
            return;
        }
        if (result.getData().isEmpty()) {
            view.getLoadStatusView().showEmpty();
            return;
        }
        // Example: tabs pick (id 1), category (id 5) and web give a pick page with id "1" at 0, a
        // category page with id 5 at 1, and a web column with its url at 2. Any type other than
        // pick or web becomes a category page.
        tabs.addAll(result.getData());
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabBean tab = tabs.get(i);
            if (tab.getType() == HomeTabBean.TYPE_PICK) {
                pages.add(HomePickNewFragment.newInstance(tab.getName(), tab.getId() + "", i, FROM_STAT));
            } else if (tab.getType() == HomeTabBean.TYPE_WEB) {
                pages.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), i));
            } else {
                pages.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getId(), i, FROM_STAT));
            }
        }
        adapter.notifyDataSetChanged();
        view.getLoadStatusView().showContent();
        // The initial page gets no onPageSelected call, so its tab id is sent here; bindEvents
        // reports later pages.
        PushTagManager.setTag(tabs.get(view.getViewPager().getCurrentItem()).getId() + "");
    }

    /** Each page shown tells the push service its id. */
    public void bindEvents() {
        view.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PushTagManager.setTag(tabs.get(position).getId() + "");
            }
        });
    }

    /** Fills the category pop with the page names, the shown one marked. */
    public void initCategories() {
        view.getGridView().setAdapter(new ArrayAdapter<HomeTabBean>(view.getHostActivity(), R.layout.item_index_home_pop_category, tabs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The item layout's root is the TextView the base adapter returns. The name is set
                // explicitly, and activated marks the page now shown.
                TextView name = (TextView) super.getView(position, convertView, parent);
                name.setText(getItem(position).getName());
                name.setActivated(position == view.getViewPager().getCurrentItem());
                return name;
            }
        });
    }

    public void openSearch() {
        SearchJumper.jump(view.getHostActivity(), "intent_search_from_home",
                AnalyticsHelper.appendRoute(false, FROM_STAT, "搜索"), null);
    }

    /** A push's address opens as a web page. */
    public void openUrl(String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl(url);
        JumpHelper.jump(bean, view.getHostActivity());
    }

    /**
     * Valid only from 0 to pages.size() - 1; before a successful load the list is empty.
     */
    public BaseFragment getChildFragment(int position) {
        return pages.get(position);
    }

    /** Shows the sign-in entry's state from the user's sign detail ("not signed" when that fails). */
    public void loadSignStatus() {
        // Signed means status 0, non-null data and hasSign equal to 1. Any other answer, or an
        // error, shows the not-signed entry.
        disposables.add(new SignDataSource().getSignDetail(view.getHostActivity())
                .subscribe(info -> showSignState(info.getStatus() == 0 && info.getData() != null
                        && info.getData().getHasSign() == 1), throwable -> showSignState(false)));
    }

    private void showSignState(boolean signed) {
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignLinear().setVisibility(signed ? View.VISIBLE : View.GONE);
    }
}
