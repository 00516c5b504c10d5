package com.dtk.lib_base.mvp;

/**
 * MVP fragment that loads when it is seen: keeps the visibility flags under the names the pages
 * read, and once prepared calls onVisible, refreshOnShow and updateSelection on showing, and
 * onInvisible and onFragmentInvisible on hiding.
 */
public abstract class BaseMvpLazyFragment<P extends MvpPresenter> extends BaseMvpFragment<P> {

    protected boolean isVisible;
    protected boolean visible;
    protected boolean isUserVisible;
    /** The prepared flag under a second name. */
    protected boolean viewCreated;

    protected P getMvpPresenter() {
        return presenter;
    }

    protected void refreshOnShow() {
    }

    protected void updateSelection() {
    }

    protected void onFragmentInvisible() {
    }

    // hooks that only the pages themselves call (onUserVisible...) or override (onStart/StopVisible)
    protected void onUserVisible() {
    }

    protected void onVisibleToUser() {
    }

    protected void onVisibleLazy() {
    }

    public void onStartVisible() {
    }

    public void onStopVisible() {
    }

    /** Called as the view goes, before it is unbound. */
    public void onViewDestroyed() {
    }

    public void showProgress(String msg) {
    }

    public void hideProgress() {
    }

    @Override
    void dispatchVisible(boolean visible) {
        // All four flags and isVisibleToUser take the new value before the prepared check, so a
        // page reading any of them sees the current visibility even before its view exists.
        isVisibleToUser = isVisible = this.visible = isUserVisible = visible;
        // While neither isPrepared nor viewCreated is set, only the flags change and no show or
        // hide hook runs.
        if (!isPrepared && !viewCreated) {
            return;
        }
        if (visible) {
            onVisible();
            refreshOnShow();
            updateSelection();
        } else {
            onInvisible();
            onFragmentInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        onViewDestroyed();
        // From here on, dispatchVisible runs its hooks only if isPrepared is still set.
        viewCreated = false;
        super.onDestroyView();
    }
}
