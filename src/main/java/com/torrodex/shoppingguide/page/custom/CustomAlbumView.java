package com.torrodex.shoppingguide.page.custom;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The custom album page as CustomAlbumPresenter drives it: its intent ("intentBean" with the
 * album's address), lists, bars and buttons, and the loading, error, colour and title it shows.
 */
public interface CustomAlbumView {

    /**
     * The page's own activity, returned for the presenter to work in.
     */
    Activity getActivity();

    Intent getIntent();

    /**
     * Disposing this composite disposes every request added to it at once.
     */
    CompositeDisposable getSubscription();

    /** Checked while the goods show as a list. */
    CompoundButton getLayoutSwitch();

    RecyclerView getRecyclerView();

    RecyclerView getRecommendList();

    SwipeToLoadLayout getRefreshLayout();

    View getToolbar();

    View getToolbarBackground();

    View getContentLayout();

    View getErrorLayout();

    View getCollectButton();

    View getCollectIcon();

    TextView getCollectText();

    View getMoreButton();

    void showLoading(String message);

    void hideLoading();

    void showError(Throwable e);

    /**
     * A colour string such as "#RRGGBB", as the album's template gives it.
     */
    void setBgColor(String color);

    void setAlbumTitle(String title);
}
