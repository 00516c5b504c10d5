/*
 * Serves pager pages by position straight from the list given at construction.
 */
package com.torrodex.shoppingguide.page.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of goods picture and video pages.
 */
public class GoodsTopPageAdapter extends FragmentPagerAdapter {

    /**
     * Kept as passed, not copied; getCount follows its size, so the list should not change while
     * the pager shows it unless the pager is notified.
     */
    private final List<Fragment> fragments;

    public GoodsTopPageAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
