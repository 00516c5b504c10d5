/*
 * Activity hosting the custom album page, which serves its views to CustomAlbumPresenter through
 * getters. In onCreate it wires refresh, retry, share and more to the presenter. It then starts
 * the proxy-share-switch request and the first album load. Both subscriptions live in one
 * CompositeDisposable, shared with the presenter through getSubscription and cleared in onDestroy.
 */
package com.torrodex.shoppingguide.page.custom;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.storage.ProxySwitchUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.dialog.CommonDialog;
import com.torrodex.shoppingguide.page.custom.presenter.CustomAlbumPresenter;
import com.torrodex.shoppingguide.page.detail0715.net.DetailNetManager;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 自定义专辑页：CustomAlbumPresenter 加载专辑（打开、下拉刷新、重试时），分享、更多和列表/宫格切换；
 * 打开时取代理分享开关并由 ProxySwitchUtil 保存，分享据此判断。
 */
public class CustomAlbumActivity extends AppCompatActivity implements CustomAlbumView {

    /**
     * Owned by the activity but also filled by the presenter, so clearing it in onDestroy stops
     * both sides' requests.
     */
    private final CompositeDisposable subscription = new CompositeDisposable();
    private CustomAlbumPresenter presenter;
    private CommonDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_album);
        presenter = new CustomAlbumPresenter(this);
        // Pull-to-refresh and the error layout's retry button both simply run loadAlbum again.
        getRefreshLayout().setOnRefreshListener(() -> presenter.loadAlbum());
        getErrorLayout().findViewById(R.id.button).setOnClickListener(v -> presenter.loadAlbum());
        findViewById(R.id.custom_album_share).setOnClickListener(v -> presenter.share());
        getMoreButton().setOnClickListener(v -> presenter.showMore());
        // Sent alongside the first album load, so a share tapped before this answer returns runs
        // before any new switch is saved. A nonzero status or null data saves nothing.
        subscription.add(DetailNetManager.INSTANCE.fetchProxyShareSwitch(RequestParamsUtil.buildParams(new HashMap<>(), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getStatus() == 0 && result.getData() != null) {
                        ProxySwitchUtil.saveSwitchBean(this, result.getData());
                    }
                }, Throwable::printStackTrace));
        // Called last, after every listener is in place.
        presenter.loadAlbum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed before teardown so it does not outlive the activity's
        // window.
        hideLoading();
        subscription.clear();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CompositeDisposable getSubscription() {
        return subscription;
    }

    @Override
    public CompoundButton getLayoutSwitch() {
        // Each getter looks its view up again on every call; the ids must exist in
        // activity_custom_album or the getter returns null.
        return (CompoundButton) findViewById(R.id.custom_album_layout_switch);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.swipe_target);
    }

    @Override
    public RecyclerView getRecommendList() {
        return (RecyclerView) findViewById(R.id.custom_album_recommend);
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return (SwipeToLoadLayout) findViewById(R.id.custom_album_refresh);
    }

    @Override
    public View getToolbar() {
        return findViewById(R.id.custom_album_toolbar);
    }

    @Override
    public View getToolbarBackground() {
        return findViewById(R.id.custom_album_toolbar_bg);
    }

    @Override
    public View getContentLayout() {
        return findViewById(R.id.custom_album_content);
    }

    @Override
    public View getErrorLayout() {
        return findViewById(R.id.custom_album_error);
    }

    @Override
    public View getCollectButton() {
        return findViewById(R.id.custom_album_collect);
    }

    @Override
    public View getCollectIcon() {
        return findViewById(R.id.custom_album_collect_icon);
    }

    @Override
    public TextView getCollectText() {
        return (TextView) findViewById(R.id.custom_album_collect_text);
    }

    @Override
    public View getMoreButton() {
        return findViewById(R.id.custom_album_more);
    }

    @Override
    public void showLoading(String message) {
        // Dismisses any earlier dialog first, so repeated calls leave only the newest dialog
        // showing.
        hideLoading();
        loadingDialog = new CommonDialog.Builder(this).setLoadingText(message).create();
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The field is not cleared after dismiss, so a later call dismisses the same dialog again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable e) {
        hideLoading();
        // The content is hidden and the error layout shown; the retry button in that layout
        // reloads the album.
        getContentLayout().setVisibility(View.GONE);
        getErrorLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void setBgColor(String color) {
        // Color.parseColor needs a form such as "#RRGGBB"; "ff0000" without the hash throws
        // IllegalArgumentException.
        getContentLayout().setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setAlbumTitle(String title) {
        ((TextView) findViewById(R.id.custom_album_title)).setText(title);
    }
}
