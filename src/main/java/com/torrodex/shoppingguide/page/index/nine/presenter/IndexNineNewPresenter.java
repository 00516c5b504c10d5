/*
 * Fetches the 9.9 column on each loadData and, on success, fills two parts. A four-column grid of
 * gathering entries each start NineGatherGoodsListActivity with the entry's name and id. A pager
 * holds one NineNewGoodsListFragment per category tab. A jump that arrives before the tabs load is
 * kept in pendingTab and applied at the end of showColumn. Pull-to-refresh goes to the page now
 * shown, found by the pager adapter's fragment tag.
 */
package com.torrodex.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ColumnBean;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.index.nine.IndexNineNewView;
import com.torrodex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.torrodex.shoppingguide.page.index.nine.NineNewGoodsListFragment;
import com.torrodex.shoppingguide.page.index.nine.adapter.ColumnEntryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the 9.9 tab (r=nine/column): its gatherings become the entries on top, each opening
 * NineGatherGoodsListActivity, and its categories become the tabs, a NineNewGoodsListFragment each.
 * Pull-to-refresh reloads the shown tab; a jump url names the tab to show.
 */
public class IndexNineNewPresenter {

    private final IndexNineNewView view;
    /**
     * Null until the first successful response with tabs; handleJumpUrl uses that to decide
     * whether to wait.
     */
    private List<ColumnBean.Entry> tabs;
    /**
     * Tab id waiting for the tabs to load; cleared once applied.
     */
    private String pendingTab;

    public IndexNineNewPresenter(IndexNineNewView view) {
        this.view = view;
    }

    public void loadData(int type) {
        view.showLoading("");
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/column");
        ApiHelper.INSTANCE.getColumn(RequestParamsUtil.buildParams(params, view.getAttachActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showColumn, view::onError);
    }

    private void showColumn(BaseResult<ColumnBean> result) {
        // A non-zero status or missing data counts as an error, and a column without tabs counts
        // as empty. In both cases the grid and pager are left as they were and any pending tab
        // stays pending.
        if (result.getStatus() != 0 || result.getData() == null) {
            view.onError(new IllegalStateException("nine/column status " + result.getStatus()));
            return;
        }
        if (result.getData().getTabs() == null || result.getData().getTabs().isEmpty()) {
            view.showEmpty();
            return;
        }
        view.hideLoading();
        final Activity activity = view.getAttachActivity();
        RecyclerView navigation = view.getNavigationRecyclerView();
        navigation.setLayoutManager(new GridLayoutManager(activity, 4));
        navigation.setAdapter(new ColumnEntryAdapter(result.getData().getGathers(), entry -> {
            // Passes the gathering's name as the title and its id as "intent_tag", the key the
            // category pages also use for their id.
            Intent intent = new Intent(activity, NineGatherGoodsListActivity.class);
            intent.putExtra("intent_title", entry.getName());
            intent.putExtra("intent_tag", entry.getId());
            activity.startActivity(intent);
        }));

        tabs = result.getData().getTabs();
        ViewPager pager = view.getViewPager();
        pager.setAdapter(new FragmentPagerAdapter(view.getTabFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns a new fragment on each call; the adapter asks only when no fragment with
                // this position's tag exists in the manager.
                return NineNewGoodsListFragment.newInstance(tabs.get(position).getId());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        view.getTabLayout().setupWithViewPager(pager);
        if (pendingTab != null) {
            handleJumpUrl(pendingTab);
        }
    }

    /** Pull-to-refresh: the shown tab reloads its list. */
    public void refresh() {
        ViewPager pager = view.getViewPager();
        // Matches FragmentPagerAdapter's tag "android:switcher:<pager id>:<position>". If that
        // page is not created yet, or is of another type, the spinner is stopped here so it does
        // not keep spinning.
        Fragment page = view.getTabFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        if (page instanceof NineNewGoodsListFragment) {
            ((NineNewGoodsListFragment) page).refresh();
        } else {
            view.getRefreshLayout().setRefreshing(false);
        }
    }

    /** Shows the tab whose id is url, once the tabs are there. */
    public void handleJumpUrl(String url) {
        if (tabs == null) {
            pendingTab = url;
            return;
        }
        pendingTab = null;
        for (int i = 0; i < tabs.size(); i++) {
            // The loop does not stop on a match, so if two tabs share the id the later one is
            // shown. No match leaves the pager where it is.
            if (tabs.get(i).getId().equals(url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }
}
