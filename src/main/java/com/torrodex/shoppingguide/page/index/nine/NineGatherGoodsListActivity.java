/*
 * Shows a titled goods list with pull to refresh and a floating button group, and serves as the
 * view for NineGatherGoodsListPresenter, which reaches the list, refresh layout, start intent and
 * floating views through the getters here. initView reads the title extra and wires refresh, back
 * and retry. initData starts the presenter and the first load when the list has no adapter yet.
 * Refresh loads with 70001, while the first load and retry use 70002, and the status methods
 * switch the load status view.
 */
package com.torrodex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.base.BaseActivity;
import com.torrodex.shoppingguide.page.index.nine.presenter.INineGatherGoodsListPresenter;
import com.torrodex.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.dtk.lib_base.utils.StatusBarHelper;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class NineGatherGoodsListActivity extends BaseActivity
        implements OnRefreshListener, NineGatherGoodsListView {

    private INineGatherGoodsListPresenter presenter;

    /**
     * 列表标题
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    // 后退
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 解析的标题
    private String title = "Title";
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

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;


    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initPageStatSuffix() {
        // The page stat suffix is "_" plus the intent_tag extra; a missing extra gives "_null"
        // through string concatenation.
        SUFFIX_PAGE_STAT = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void initData() {
        // The adapter check stops a second load when initData runs on a list that already has
        // content; init is called before the first loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The default "Title" is always replaced by the intent_title extra, even when that extra
        // is absent.
        title = intent.getStringExtra("intent_title");

        setRetryListener();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The back row uses this activity as its listener, and onClick closes the page for it.
        linearLeftBack.setOnClickListener(this);

        tvGoodsListTitle.setText(title);
        StatusBarHelper.setStatusBar(this, ll_title_bar, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getDisposable() {
        // Hands over the base class's CompositeDisposable so subscriptions can be tied to this
        // activity.
        return disposables;
    }

    @Override
    public RecyclerView getGoodsRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public Intent getStartIntent() {
        return intent;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotalText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh sends 70001, unlike the 70002 of the first load and retry, so the
        // presenter receives a different code for a refresh.
        presenter.loadData(70001);
    }

    @Override
    public void showLoading(String msg) {
        // The null check skips status changes after the binder has cleared the field.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void setRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry repeats loadData(70002) without calling init again and without the
                    // adapter check made in initData.
                    if (presenter != null) {
                        presenter.loadData(70002);
                    }
                }
            });
        }
    }


}
