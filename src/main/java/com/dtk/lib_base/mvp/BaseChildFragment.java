package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment of an index tab: creates its presenter, inflates rootView through inflateLayout and
 * binds it, runs the init hooks, and tells onVisible/onInvisible (and, when shown again, the load
 * hook) as the index screen shows and hides the tab.
 */
public abstract class BaseChildFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    protected Activity hostActivity;
    /** Set by the tab when its views are ready (two names); cleared when the view goes. */
    protected boolean isViewPrepared;
    protected boolean initDataFinished;
    protected boolean isFragmentVisible;
    protected boolean visibleToUser;
    private boolean initialized;

    protected abstract void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void createPresenter();

    protected void initViews() {
    }

    protected void initData() {
    }

    public void initListener() {
    }

    /** The load hook under the names the tabs use; each tab overrides one. */
    protected void lazyLoad() {
    }

    public void onLoadData() {
    }

    protected void tryLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    protected void onStartFragment() {
    }

    public void onRetry() {
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /** The context, which must be there (support 25.4.0 has no requireContext). */
    public Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields hold the same activity; it is null again once the fragment is detached.
        activity = hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, so the presenter outlives a recreated view.
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout must set rootView; ButterKnife.bind fails on a null view.
        inflateLayout(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Visible only when not hidden and the hint is set; a tab created hidden gets no onVisible
        // until onHiddenChanged(false).
        isFragmentVisible = visibleToUser = !isHidden() && getUserVisibleHint();
        initViews();
        initData();
        initListener();
        // Set before onVisible, so from here on onHiddenChanged runs the hooks.
        initialized = true;
        // The first show calls onVisible only; the load hooks run only when the tab is shown
        // again.
        if (isFragmentVisible) {
            onVisible();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The same state twice is ignored, so the hooks never run twice for one show or hide.
        if (isFragmentVisible == !hidden) {
            return;
        }
        // The state is recorded even before the view exists; the hooks wait for initialized.
        isFragmentVisible = visibleToUser = !hidden;
        if (!initialized) {
            return;
        }
        if (hidden) {
            onInvisible();
            onPauseFragment();
        } else {
            onVisible();
            onResumeFragment();
            // All three load names run; a tab overrides just one, so its load runs once per show.
            lazyLoad();
            onLoadData();
            tryLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onStartFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause hooks reach only the tab being shown, so hidden tabs ignore the
        // activity's lifecycle.
        if (isFragmentVisible) {
            onResumeFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFragmentVisible) {
            onPauseFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts over: the tab must set isViewPrepared again. isFragmentVisible
        // is kept.
        initialized = isViewPrepared = initDataFinished = false;
        ButterKnife.unbind(this);
    }
}
