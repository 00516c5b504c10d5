/*
 * Hosts one goods' detail page and swaps its content fragment to match what DetailPresenter
 * reports. initView wires up the collect and share buttons, and initData asks the presenter to
 * load the goods named by the "intentBean" extra. The presenter answers with showGoodsDetail,
 * showJdGoodsDetail, showPddGoodsDetail or showNoData, each of which goes through showPage. Only
 * showGoodsDetail sets detail, which decides whether share opens the poster page or asks the
 * presenter for share text, and only it shows the collect button. The collected field holds the
 * last state shown and decides what the next tap asks for.
 */
package com.torrodex.shoppingguide.page.detail0715;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.share.ShareHelper;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail.GoodsShareActivity;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail0715.contract.DetailContract;
import com.torrodex.shoppingguide.page.detail0715.detailjd.GoodsDetailsJdFragment;
import com.torrodex.shoppingguide.page.detail0715.detailpdd.GoodsDetailsPddFragment;
import com.torrodex.shoppingguide.page.detail0715.detailtb.GoodsDetailsTbFragment;
import com.torrodex.shoppingguide.page.detail0715.presenter.DetailPresenter;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 商品详情页：商品信息在 "intentBean"（IntentGoodsDetailBean）里。按 goodsDetailType（0 淘宝、1 京东、
 * 2 拼多多）载入商品并显示对应的详情页，服务器已没有该商品时显示无数据页；底部栏分享：载入的淘宝商品
 * 打开分享海报，其他商品分享分享文案；淘宝商品还可收藏和取消收藏。
 */
public class GoodsDetailActivity extends BaseMvpActivity<DetailPresenter> implements DetailContract.HostView {

    /**
     * Read once in initView and used by every load, share and collect call.
     */
    private IntentGoodsDetailBean intentBean;
    /** The loaded Taobao goods. */
    private GoodsDetailNewBean detail;
    /**
     * The fragment on screen; onBackPressed gives it the first chance to handle back.
     */
    private Fragment page;
    private View bottomBar;
    private TextView collectView;
    /**
     * 0 while not collected, and a tap passes collected == 0, which is true in that state.
     */
    private int collected;

    @Override
    protected MvpPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initView() {
        intentBean = (IntentGoodsDetailBean) getIntent().getSerializableExtra("intentBean");
        bottomBar = findViewById(R.id.ll_goods_detail_bottom);
        collectView = (TextView) findViewById(R.id.tv_goods_detail_collect);
        collectView.setOnClickListener(v -> {
            // Only a logged-in user can collect; otherwise the login page opens and the tap is not
            // kept for later.
            if (LoginManager.getInstance().isLogin(this)) {
                getPresenter().collect(this, intentBean.getId(), collected == 0);
            } else {
                startActivity(LoginActivity.newIntent(this));
            }
        });
        findViewById(R.id.tv_goods_detail_share).setOnClickListener(v -> {
            // detail is set only by showGoodsDetail, so other goods kinds, and a goods not yet
            // loaded, fall back to the presenter's share text.
            if (detail != null) {
                openSharePosters();
            } else {
                getPresenter().loadShareText(this, intentBean);
            }
        });
    }

    @Override
    protected void initData() {
        getPresenter().loadGoodsDetail(this, intentBean);
    }

    @Override
    public void showGoodsDetail(GoodsDetailNewBean bean) {
        detail = bean;
        showPage(GoodsDetailsTbFragment.newInstance(intentBean, bean));
        // The collect button is made visible only here.
        collectView.setVisibility(View.VISIBLE);
        showCollected(bean.getCollected());
    }

    @Override
    public void showJdGoodsDetail(JdGoodsDetailBean bean) {
        GoodsDetailsJdFragment fragment = GoodsDetailsJdFragment.newInstance(intentBean, null);
        // The fragment gets a null detail, and the bean is put into its arguments under "bean"
        // afterwards; this needs newInstance to have set arguments, or getArguments() returns
        // null.
        fragment.getArguments().putSerializable("bean", bean);
        showPage(fragment);
    }

    @Override
    public void showPddGoodsDetail(PddGoodsDetailBean bean) {
        GoodsDetailsPddFragment fragment = GoodsDetailsPddFragment.newInstance(intentBean, null);
        fragment.getArguments().putSerializable("bean", bean);
        showPage(fragment);
    }

    @Override
    public void showNoData() {
        // Passes the goods kind from the intent; showPage hides the bottom bar for this page.
        showPage(GoodsDetailsNoDataFragment.newInstance(intentBean.getGoodsDetailType()));
    }

    @Override
    public void showShareText(String text) {
        // The share text goes out with the image from the intent's goods.
        ShareHelper.getInstance().shareTextAndImage(this, text, intentBean.getImage());
    }

    /** The goods' share posters, with its pictures and its id for the share command. */
    private void openSharePosters() {
        GoodsShareBean share = new GoodsShareBean();
        share.setTitle(detail.getTitle());
        share.setQuan_price(detail.getQuan_price());
        share.setOriginal_price(detail.getOriginal_price());
        share.setPrice(detail.getPrice());
        share.setGoods_price_type(detail.getGoods_price_type());
        share.setGoods_price_text(detail.getGoods_price_text());
        share.setGoods_end_time(detail.getGoods_end_time());
        share.setIs_tmall(detail.getIs_tmall());
        // The picture list is copied into an ArrayList for the extra, and the intent's goods id
        // lets the share page load the share command.
        startActivity(new Intent(this, GoodsShareActivity.class).putExtra("intentGoodsShareBean", share)
                .putStringArrayListExtra("intent_pics", new ArrayList<>(detail.getPic_list()))
                .putExtra("intent_goods_id", intentBean.getId()));
    }

    @Override
    public void showCollected(int collected) {
        this.collected = collected;
        // Only 1 counts as collected: 1 shows the collected text with the button selected, and 0
        // or any other value shows the collect text.
        collectView.setText(collected == 1 ? R.string.detail_collected : R.string.detail_collect);
        collectView.setSelected(collected == 1);
    }

    @Override
    public void onError(Throwable e) {
        // The base page's error state and a toast are both shown.
        showError(e);
        ToastUtils.showShort(R.string.detail_request_failed);
    }

    /** The no-goods page has no bottom bar. */
    private void showPage(Fragment fragment) {
        page = fragment;
        // The bar is hidden only for the no-data page, and made visible again for any other page.
        bottomBar.setVisibility(fragment instanceof GoodsDetailsNoDataFragment ? View.GONE : View.VISIBLE);
        // replace drops any earlier page, so a later result replaces the first one in the same
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_goods_detail_content, fragment).commit();
    }

    /** A back press first closes a detail page's comments. */
    @Override
    public void onBackPressed() {
        // Each detail fragment has its own back method; true means it used the press, and only
        // false lets the activity go back.
        boolean handled = false;
        if (page instanceof GoodsDetailsTbFragment) {
            handled = ((GoodsDetailsTbFragment) page).handleBackPressed();
        } else if (page instanceof GoodsDetailsJdFragment) {
            handled = ((GoodsDetailsJdFragment) page).hideCommentsIfShown();
        } else if (page instanceof GoodsDetailsPddFragment) {
            handled = ((GoodsDetailsPddFragment) page).handleBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    /** The back action of the Taobao detail list. */
    public void onBackClicked() {
        // Goes through onBackPressed, so an open comment view closes before the page does.
        onBackPressed();
    }

    /** The action of the JD detail list. */
    public void handleAdapterAction() {
        // Goes through onBackPressed, so the detail fragment gets the first chance to handle it.
        onBackPressed();
    }

    /** The title action of the Pinduoduo detail list. */
    public void handleTitleClick() {
        // Goes through onBackPressed, so the detail fragment gets the first chance to handle it.
        onBackPressed();
    }
}
