/*
 * Shows a goods detail page as a vertical RecyclerView list backed by GoodDetailJdAdapter, under a
 * title bar that fades in as the list scrolls. initView sizes the status-bar spacer and wires
 * clicks, then builds the adapter with empty models. It then reads the arguments, and
 * bindGoodsDetail replaces those models through adapter setters, so the adapter must exist before
 * loading. Every scroll event drives updateTitleBar and then syncIndicator, which keep the title
 * alpha, icons and selected tab in step with the position estimated by getScrollOffset. A comments
 * child fragment is shown in detailFgContent through setCommentsVisible, and the commentsShown
 * flag records whether it is currently up.
 */
package com.torrodex.shoppingguide.page.detail0715.detailjd;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.detail0715.contract.DetailContract;
import com.torrodex.shoppingguide.page.detail0715.adapter.jdadapter.GoodDetailJdAdapter;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;
import com.torrodex.shoppingguide.page.detail0715.presenter.DetailPresenter;
import com.torrodex.shoppingguide.page.detail0715.detailtb.GoodsDetailsTbCommentsFragment;
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.navigation.page.ActivityNavigator;
import com.torrodex.shoppingguide.widget.popmore.MorePopupWindow;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：京东详情
 */
public class GoodsDetailsJdFragment extends BaseMvpFragment implements DetailContract.DetailView {

    /**
     * Hidden unless setCommentsVisible(true) has been called; it hosts the comments child
     * fragment.
     */
    @Bind(R.id.detail_fg_content)
    FrameLayout detailFgContent;

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    /**
     * Mirrors the last value passed to setCommentsVisible; it starts false.
     */
    private boolean commentsShown=false;
    /**
     * Returns true only when it actually hid the comments, so the caller can tell whether anything
     * changed.
     */
    public boolean hideCommentsIfShown(){
        boolean shown=false;
        if (commentsShown){
            setCommentsVisible(false);
            shown=true;
        }
        return shown;
    }

    /**
     * Each true call replaces the container's content with a new comments fragment, so showing
     * twice rebuilds it. A false call only hides the container and leaves the child fragment
     * attached. commit() schedules the transaction rather than running it at once.
     */
    public void setCommentsVisible(boolean visibility){
        commentsShown=visibility;
        if (visibility){
            detailFgContent.setVisibility(View.VISIBLE);
            // Reads goodsDetailNewBean, which loadGoodsDetail takes from the arguments; the comment
            // click listener checks its goods id before calling this method.
            getChildFragmentManager().beginTransaction().replace(R.id.detail_fg_content, GoodsDetailsTbCommentsFragment.newInstance(goodsDetailNewBean.getGoods_id())).commit();
        }else {
            detailFgContent.setVisibility(View.GONE);
        }

    }

    private IntentGoodsDetailBean intentGoodsDetailBean;
    private GoodsDetailNewBean goodsDetailNewBean;
    /**
     * goodsSource and platformSource are copied into every GoodsPriceInfo built by
     * bindGoodsDetail; nothing in this class changes them.
     */
    private String goodsSource = "";
    private String channelTag = "";
    private String platformSource = "dtk";
    private String goodsType;

    private GoodsDetailsTbCommentsFragment tbCommentsFragment;
    /**
     * Set only when the host is a GoodsDetailActivity and stays null otherwise; the
     * activity-action listener checks for that.
     */
    private GoodsDetailActivity activity;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Packs both beans into the arguments bundle under "intentBean" and
     * "intent_data_goods_detail", which loadGoodsDetail reads back; a JD detail goes under "bean".
     */
    public static GoodsDetailsJdFragment newInstance(IntentGoodsDetailBean intentBean, GoodsDetailNewBean goodsDetailBean) {
        GoodsDetailsJdFragment fragment = new GoodsDetailsJdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentBean", intentBean);
        bundle.putSerializable("intent_data_goods_detail", goodsDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void restoreState(Bundle instance) {
    }

    /**
     * Protected, so a subclass can supply another presenter through createPresenter.
     */
    protected DetailPresenter newPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Every id that the view binder requires must exist in this layout, or binding throws.
        return R.layout.fragment_goods_detail_tb;
    }

    @Bind(R.id.view_title_bar_fix)
    View view_title_bar_fix;

    @Bind(R.id.relative_goods_detail_top_base)
    RelativeLayout relative_goods_detail_top_base;

    @Bind(R.id.linear_title_bac)
    LinearLayout linearTitleBac;

    @Bind(R.id.view_title_cut_line)
    View viewTitleCutLine;

    /**
     * Each tab is a clickable container, a label and an underline view. setIndicatorSelected
     * switches the label color and size and shows one underline.
     */
    @Bind(R.id.linear_detail_indicator1)
    LinearLayout linear_detail_indicator1;
    @Bind(R.id.tv_detail_indicator1)
    TextView tv_detail_indicator1;
    @Bind(R.id.view_detail_indicator1)
    View view_detail_indicator1;

    @Bind(R.id.linear_detail_indicator2)
    LinearLayout linear_detail_indicator2;
    @Bind(R.id.tv_detail_indicator2)
    TextView tv_detail_indicator2;
    @Bind(R.id.view_detail_indicator2)
    View view_detail_indicator2;

    @Bind(R.id.linear_detail_indicator3)
    LinearLayout linear_detail_indicator3;
    @Bind(R.id.tv_detail_indicator3)
    TextView tv_detail_indicator3;
    @Bind(R.id.view_detail_indicator3)
    View view_detail_indicator3;
    @Bind(R.id.v_detail_indicator3_cut)
    View v_detail_indicator3_cut;
    @Bind(R.id.v_detail_indicator3_cut2)
    View v_detail_indicator3_cut2;

    @Bind(R.id.linear_detail_indicator4)
    LinearLayout linear_detail_indicator4;
    @Bind(R.id.tv_detail_indicator4)
    TextView tv_detail_indicator4;
    @Bind(R.id.view_detail_indicator4)
    View view_detail_indicator4;

    @Bind(R.id.relative_title_back)
    RelativeLayout relative_title_back;
    @Bind(R.id.view_title_left_bac)
    View viewTitleLeftBac;
    @Bind(R.id.image_title_left)
    ImageView imageTitleLeft;

    @Bind(R.id.relative_title_more)
    RelativeLayout relative_title_more;
    @Bind(R.id.view_title_right_bac)
    View viewTitleRightBac;
    @Bind(R.id.image_title_right)
    ImageView imageTitleRight;
    @Bind(R.id.recycler_goods_detail)
    BetterRecyclerView recycler_goods_detail;
    /**
     * Shown only when the estimated scroll passes 5000 pixels.
     */
    @Bind(R.id.linear_float_to_top)
    LinearLayout linearFloatBtnToTop;

    /**
     * These models start empty in initAdapter, which passes every one except goodsPriceInfo to the
     * adapter constructor. bindGoodsDetail later builds new GoodsInfoModel, GoodsIdInfoModel and
     * GoodsPriceInfo objects and hands them over through setters.
     */
    private GoodsInfoModel goodsInfo;
    private GoodsIdInfoModel goodsIdInfo;
    private GoodsPriceInfo goodsPriceInfo;
    private GoodsCommentInfo goodsExtra;
    private CommentIntroResponse commentIntro;
    private DetailPicHolder detailPicInfo;
    private List<DetailPicBean> picBeans;
    private DetailExtraInfoModel detailExtraInfo;

    private GoodDetailJdAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * A single listener instance, so attaching and detaching always refer to the same object.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    protected void initView(View view) {
        if(getActivity() instanceof GoodsDetailActivity) activity = (GoodsDetailActivity) getActivity();
        //适配沉浸式
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // The cast requires the spacer's parent to be a RelativeLayout; the height is set in
        // pixels from DensityUtil.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_title_bar_fix.getLayoutParams();
        layoutParams.height = statusBarHeight;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view_title_bar_fix.setLayoutParams(layoutParams);
        //监听器
        relative_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        relative_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the "more" button and receives the goods bean read from
                // the arguments.
                MorePopupWindow.show(getActivity(),intentGoodsDetailBean,relative_title_more);
            }
        });
        //适配器
        initAdapter();
        loadGoodsDetail(getArguments());
    }

    private void loadGoodsDetail(Bundle bundle) {
        // A goods detail from newInstance and a JdGoodsDetailBean stored under "bean" are applied;
        // when both are absent, the adapter keeps the empty models that initAdapter created.
        intentGoodsDetailBean = (IntentGoodsDetailBean) bundle.getSerializable("intentBean");
        // Both casts require the stored values to have these types; a value of another type throws
        // ClassCastException.
        goodsDetailNewBean = (GoodsDetailNewBean) bundle.getSerializable("intent_data_goods_detail");
        if (goodsDetailNewBean != null) {
            bindGoodsDetail(goodsDetailNewBean);
        }
        JdGoodsDetailBean bean = (JdGoodsDetailBean) bundle.getSerializable("bean");
        if (bean != null) {
            // Applied after bindGoodsDetail, so the JD bean's data reaches the adapter last.
            adapter.setJdGoodsDetail(bean);
        }
    }

    private void initAdapter() {
        goodsInfo = new GoodsInfoModel();
        goodsIdInfo = new GoodsIdInfoModel();
        goodsPriceInfo = new GoodsPriceInfo();
        goodsExtra = new GoodsCommentInfo();
        commentIntro = new CommentIntroResponse();
        detailPicInfo = new DetailPicHolder();
        picBeans = new ArrayList<>();
        // picBeans becomes the picture list of detailPicInfo, which the adapter receives.
        detailPicInfo.setPicList(picBeans);
        detailExtraInfo = new DetailExtraInfoModel();

        adapter = new GoodDetailJdAdapter(getActivity(), goodsInfo, goodsIdInfo, goodsExtra, commentIntro, detailPicInfo, detailExtraInfo);
        adapter.setFragmentManager(getChildFragmentManager());
        adapter.setOnCommentClickListener(() -> {
            // An empty goods id ends the click here, so no comments fragment is created.
            if (TextUtils.isEmpty(goodsDetailNewBean.getGoods_id())) {
                return;
            }
            setCommentsVisible(true);
        });
        adapter.setOnActivityActionListener(new GoodDetailJdAdapter.OnActivityActionListener() {
            @Override
            public void onActivityAction() {
                // Only a GoodsDetailActivity host receives adapter actions; any other host ignores
                // them.
                if(activity!=null) activity.handleAdapterAction();
            }
        });
        adapter.setOnRightsClickListener(new GoodDetailJdAdapter.OnRightsClickListener() {
            @Override
            public void onRightsClick() {
                IntentDataBean bean = new IntentDataBean();
                // Opens a web page at the rights URL from AppConfigManager, titled "权益特权".
                bean.setUrl(AppConfigManager.getInstance().getRightsUrl());
                bean.setTitle("权益特权");
                ActivityNavigator.openWebPage(getActivity(),true,null,bean);
            }
        });

        recycler_goods_detail.setHasFixedSize(true);
        // The layout manager uses the application context rather than the activity.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycler_goods_detail.setLayoutManager(layoutManager);
        recycler_goods_detail.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar is updated before the tab selection, and both get the same
                // vertical delta.
                updateTitleBar(dy);
                syncIndicator(dy);
            }
        };
        // Attaching again during the tab-2 jump is harmless because attachScrollListener removes
        // the listener first.
        attachScrollListener();

        // ===== Indicator响应事件 ↓ =====
        final int offSetHeight = DensityUtil.getStatusBarHeight() + DensityUtil.dp2px(48.0);
        linear_detail_indicator1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIndicatorSelected(0);
                recycler_goods_detail.stopScroll();
                // Jumps straight to item 0 with no offset; the scroll listener stays attached.
                layoutManager.scrollToPositionWithOffset(0,0);

            }
        });
        linear_detail_indicator2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycler_goods_detail.stopScroll();
                setIndicatorSelected(3);
                // The listener is detached while jumping, so the callbacks from the jump cannot
                // reselect another tab before the layout settles. It is restored 200 ms later.
                detachScrollListener();
                layoutManager.scrollToPositionWithOffset(3,offSetHeight);
                recycler_goods_detail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        attachScrollListener();
                        // A delta of 1 refreshes the title bar as if scrolling downward, which
                        // picks the black icons when the fraction is between 0.4 and 0.6.
                        updateTitleBar(1);
                    }
                },200);
            }
        });
        // ===== Indicator响应事件 ↑ =====

        // ===== 控制item clickable ↓ =====
        linear_detail_indicator1.setClickable(false);
        linear_detail_indicator2.setClickable(false);
        tv_detail_indicator2.setText("详情");
        linear_detail_indicator3.setVisibility(View.GONE);
        linear_detail_indicator4.setVisibility(View.GONE);
        v_detail_indicator3_cut.setVisibility(View.GONE);
        v_detail_indicator3_cut2.setVisibility(View.GONE);
        // ===== 控制item clickable ↑ =====
    }

    private void attachScrollListener(){
        try {
            // Removing first means repeated calls never register the listener twice.
            recycler_goods_detail.removeOnScrollListener(scrollListener);
            recycler_goods_detail.addOnScrollListener(scrollListener);
        }catch (Exception e){

        }

    }

    private void detachScrollListener(){
        try {
            recycler_goods_detail.removeOnScrollListener(scrollListener);
        }catch (Exception e){
        }

    }

    /**
     * 同步indicator item选中状态
     *
     * @param dy
     */
    private void syncIndicator(int dy) {
        // The first completely visible item is preferred, and the first partly visible one is used
        // when none is complete (-1). For example, item 3 fully visible selects tab 2, positions
        // 0–2 select tab 1, and positions above 3 change nothing.
        int position = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstCompletelyVisible != -1) {
            position = firstCompletelyVisible;
        }

        if (dy > 0) {
            setIndicatorSelected(position);
        } else if (dy < 0) {
            setIndicatorSelected(position);
        } else {
            setIndicatorSelected(position);
        }

    }

    /**
     * 标题栏渐变加载
     *
     * @param dy
     */
    private void updateTitleBar(int dy) {
        int scrollY = getScrollOffset();
        float threshold = (float) 600.00;
        double critical = 0.3;
        // The scroll is clamped to 0–600 pixels and scaled to 0–1. For example, scrollY 240 gives
        // 0.4, which exceeds 0.3, so the tabs become clickable and the title alpha is 0.4.
        float fraction = Math.min(Math.max(scrollY, 0), (int) threshold) / threshold;
        if (fraction > critical) {
            linearTitleBac.setEnabled(true);
            linearTitleBac.setClickable(true);
            linear_detail_indicator1.setClickable(true);
            linear_detail_indicator2.setClickable(true);
            linear_detail_indicator3.setClickable(true);
            linear_detail_indicator4.setClickable(true);
        } else {
            linearTitleBac.setEnabled(false);
            linearTitleBac.setClickable(false);
            linear_detail_indicator1.setClickable(false);
            linear_detail_indicator2.setClickable(false);
            linear_detail_indicator3.setClickable(false);
            linear_detail_indicator4.setClickable(false);
        }
        setTitleAlpha(fraction);
        // Falls from 1 to 0 over the first 350 pixels and is capped at 0.3. For example, scrollY 0
        // gives 0.3, 280 gives 0.2, and 350 or more gives 0, fading the round backgrounds behind
        // the back and more icons.
        float fractionTitleBac = 1 - Math.min(Math.max(scrollY, 0), 350) / (float) 350.00;
        float titleFractionThreshold = (float) 0.3;
        fractionTitleBac = Math.min(fractionTitleBac, titleFractionThreshold);

        viewTitleLeftBac.setAlpha(fractionTitleBac);
        viewTitleRightBac.setAlpha(fractionTitleBac);

        if (fraction >= 0.4 && fraction <= 0.6) {
            if (dy > 0) {
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
            } else {
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
            }
        }

        // This check runs after the band check on every call, so it sets the final icons: black
        // from fraction 0.55 (scrollY 330) and white below it.
        if (fraction >= 0.55) {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
        } else {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
        }

        if (fraction >= 1) {
            // The divider under the title appears only when fully faded in, at scrollY 600 or
            // more.
            viewTitleCutLine.setVisibility(View.VISIBLE);
        } else {
            viewTitleCutLine.setVisibility(View.GONE);
        }

        if (scrollY > 5000) {
            linearFloatBtnToTop.setVisibility(View.VISIBLE);
            // The listener is set again on each scroll event while above 5000 pixels; a click
            // stops any fling and returns to item 0.
            linearFloatBtnToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recycler_goods_detail.stopScroll();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            });
        } else {
            linearFloatBtnToTop.setVisibility(View.GONE);
        }

    }

    private void setTitleAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        // The title background and the status-bar spacer get the same alpha, so they fade
        // together.
        if (linearTitleBac != null) {
            linearTitleBac.setAlpha(alpha);
            view_title_bar_fix.setAlpha(alpha);
        }

    }

    /**
     * Caches the height of item 0. It is updated only while item 0 is the first visible item and
     * stays 0 until then.
     */
    private int itemHeight = 0;

    private int getScrollOffset() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View childView = layoutManager.findViewByPosition(position);
        if (position == 0) {
            itemHeight = childView.getHeight();
        }

        // Assumes every item is as tall as item 0. For example, with itemHeight 800, first
        // position 2 and top -100, the result is 2*800 + 100 = 1700; inside item 0 with top -250,
        // it is 250.
        return position * itemHeight - childView.getTop();
    }

    /**
     * Indicator状态改变
     * 小于3:第一项选中
     * 等于3:第二项选中
     *
     * @param index id
     */
    private void setIndicatorSelected(int index) {

        if (index < 3) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator1.setTextSize(15);
            tv_detail_indicator2.setTextSize(14);
            tv_detail_indicator3.setTextSize(14);
            tv_detail_indicator4.setTextSize(14);
            tv_detail_indicator1.setVisibility(View.VISIBLE);
            tv_detail_indicator3.setVisibility(View.VISIBLE);
            tv_detail_indicator4.setVisibility(View.VISIBLE);
            view_detail_indicator1.setVisibility(View.VISIBLE);
            view_detail_indicator2.setVisibility(View.INVISIBLE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            view_detail_indicator4.setVisibility(View.INVISIBLE);
        } else if (3 == index) {
            tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_big_title));
            tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_goods_name));
            tv_detail_indicator1.setTextSize(14);
            tv_detail_indicator2.setTextSize(15);
            tv_detail_indicator3.setTextSize(14);
            tv_detail_indicator4.setTextSize(14);
            view_detail_indicator1.setVisibility(View.INVISIBLE);
            view_detail_indicator2.setVisibility(View.VISIBLE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            view_detail_indicator4.setVisibility(View.INVISIBLE);
        }

    }

    private void setPicIndicatorVisibility(List<DetailPicBean> pics) {
        // pics must not be null. Tab 3 and its separator appear only when there are pictures, and
        // tabs 1, 2 and 4 are always shown.
        if (pics.size() > 0) {
            linear_detail_indicator3.setVisibility(View.VISIBLE);
            v_detail_indicator3_cut.setVisibility(View.VISIBLE);
            tv_detail_indicator3.setVisibility(View.VISIBLE);
        } else {
            linear_detail_indicator3.setVisibility(View.GONE);
            v_detail_indicator3_cut.setVisibility(View.GONE);
            view_detail_indicator3.setVisibility(View.INVISIBLE);
            tv_detail_indicator3.setVisibility(View.INVISIBLE);
        }
        linear_detail_indicator1.setVisibility(View.VISIBLE);
        linear_detail_indicator2.setVisibility(View.VISIBLE);
        linear_detail_indicator4.setVisibility(View.VISIBLE);

    }

    /**
     * is_tmall equal to 1 selects the Tmall label; any other value selects the Taobao label.
     * An empty price type from the bean falls back to the shop's price label.
     */
    private void bindGoodsDetail(GoodsDetailNewBean bean) {
        int shopType = bean.getIs_tmall();
        String tag = null;
        if (shopType == 1) {
            tag = "天猫";
        } else {
            tag = "淘宝";
        }
        String priceType = bean.getGoods_price_type();
        if(TextUtils.isEmpty(priceType)) priceType = shopType==1? "天猫价":"淘宝价";
        // New model objects replace the ones made in initAdapter and are handed to the adapter
        // through its setters.
        goodsInfo=new GoodsInfoModel();
        String videoUrl = bean.getVideo_url();
        List<String> pics = bean.getPic_list();
        List<LocalGoodsResourceBean> res = new ArrayList<>();
        // 3: 视频, 1: 图片
        if (!TextUtils.isEmpty(videoUrl) && pics != null && !pics.isEmpty()) {
            res.add(new LocalGoodsResourceBean(3, pics.get(0), videoUrl));
        }
        if (pics != null && !pics.isEmpty()) {
            for (String pic : pics) {
                res.add(new LocalGoodsResourceBean(1, pic));
            }
        }
        goodsInfo.setResources(res);
        goodsInfo.setTitle(bean.getTitle());
        goodsInfo.setAllowance(bean.getAllowance());
        adapter.setGoodsInfo(goodsInfo);

        goodsIdInfo = new GoodsIdInfoModel();
        goodsIdInfo.setId(bean.getId());
        goodsIdInfo.setLabel(bean.getLabel());
        adapter.setGoodsIdInfo(goodsIdInfo);

        goodsPriceInfo=new GoodsPriceInfo();
        goodsPriceInfo.setGoodsSource(goodsSource);
        goodsPriceInfo.setOrigin(platformSource);
        goodsPriceInfo.setIsTmall(shopType);
        goodsPriceInfo.setPlatformName(tag);
        goodsPriceInfo.setTitle(bean.getTitle()); // 标题
        goodsPriceInfo.setGoodsPriceText(bean.getGoods_price_text());// 预估到手
        goodsPriceInfo.setPrice(bean.getPrice()); //到手价格
        goodsPriceInfo.setGoodsSaleText(bean.getGoods_sale_text()); //  销量
        goodsPriceInfo.setSellNum(bean.getSell_num());// 销量数据
        goodsPriceInfo.setGoodsPriceType(priceType);
        goodsPriceInfo.setOriginalPrice(bean.getOriginal_price()); // 原价
        List<String> goods_tag=bean.getGoods_tag();
        goodsPriceInfo.setGoodsTag(goods_tag);
        goodsPriceInfo.setQuanPrice(bean.getQuan_price());
        // Joined as "start-end"; a null from either getter becomes the text "null" in the string.
        String quan_activity_time=bean.getQuan_start_time() + "-" + bean.getQuan_time();
        goodsPriceInfo.setQuanTime(quan_activity_time);
        goodsPriceInfo.setUrl(bean.getUrl());
        goodsPriceInfo.setStartTime(bean.getStart_time());
        goodsPriceInfo.setGoodsEndTime(bean.getGoods_end_time());
        goodsPriceInfo.setGoodsQuanText(bean.getGoods_quan_text());
        goodsPriceInfo.setRedPacket(bean.getRed_packet());
        goodsPriceInfo.setDetails(bean.getDetails());
        goodsPriceInfo.setShareCount(bean.getShare_count());
        // The rebate fields are set only when the parsed rebate is above zero; for example, "3.5"
        // becomes "¥3.5". Otherwise they keep the new GoodsPriceInfo's defaults.
        if (MoneyUtil.parseDouble(bean.getRebateStr())>0){
            goodsPriceInfo.setRebateStr("¥" + bean.getRebateStr());
            goodsPriceInfo.setShowUltimateRebate(bean.getShow_ultimate_rebate());
            goodsPriceInfo.setUltimateRebate(bean.getUltimate_rebate());
        }
        goodsPriceInfo.setSpecialText(bean.getSpecial_text());
        adapter.setGoodsPriceInfo(goodsPriceInfo);
    }
}
