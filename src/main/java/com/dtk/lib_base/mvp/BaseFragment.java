/*
 * Runs a pager page through the fragment lifecycle: onCreate builds the presenter, onCreateView
 * has the page inflate into rootView, binds it and calls initView, and setUserVisibleHint drives
 * the visibility hooks. No hook runs until the page sets isPrepared itself. onDestroyView clears
 * that flag, so a page whose view is rebuilt must set it again. The hint is stored even before
 * that, so isVisible is current when the page first prepares.
 */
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
 * Fragment of a pager page: creates its presenter, inflates rootView through onCreateLayout and
 * binds it, runs initView, and on each page change tells onVisible/onInvisible and the load hook
 * once the page has marked itself prepared.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    protected Activity hostActivity;
    /** Set by the page at the end of initView; cleared when the view goes. */
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isVisibleToUser;
    protected boolean isInitialized;
    protected boolean isViewCreated;
    protected boolean isLoaded;

    protected abstract void onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initPresenter();

    protected abstract void initView();

    /** The load hook under the names the pages use; each page overrides one. */
    protected void loadDataIfReady() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onPageVisible() {
    }

    protected void restoreArguments() {
    }

    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public Activity getAttachedActivity() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    public Bundle getArgs() {
        return getArguments();
    }

    public void setArgs(Bundle args) {
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateLayout(inflater, container, savedInstanceState);
        // onCreateLayout must assign rootView before this line, because both the bind and the
        // value returned use it.
        ButterKnife.bind(this, rootView);
        // Takes the hint as it stands now, but no visibility hook runs here. A page that is
        // already shown when its view is created gets onVisible only from a later hint change.
        isVisible = isVisibleToUser = getUserVisibleHint();
        initView();
        isInitialized = isViewCreated = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = this.isVisibleToUser = isVisibleToUser;
        if (!isPrepared) {
            return;
        }
        // Each showing runs all six hooks in this order, not only the first showing. isLoaded
        // becomes true after them but is not checked here, so a page that wants a single load has
        // to check it itself.
        if (isVisibleToUser) {
            restoreArguments();
            onVisible();
            onPageVisible();
            loadDataIfReady();
            lazyLoad();
            loadData();
            isLoaded = true;
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isVisible, isVisibleToUser and isLoaded are left as they are, so they keep their values
        // across a view rebuild.
        isPrepared = isInitialized = isViewCreated = false;
        ButterKnife.unbind(this);
    }
}
