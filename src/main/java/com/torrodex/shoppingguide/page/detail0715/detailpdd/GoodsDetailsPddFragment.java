/*
 * Shows one product's details in a vertically scrolling recycler, under a title bar that fades in
 * as the list scrolls. initView sizes the status-bar spacer and wires the back and more buttons.
 * It then calls setupRecycler, which builds empty info models and the adapter, and bindPddDetail,
 * which reads the argument Bundle and pushes filled-in models into that adapter. One scroll
 * listener drives two things: updateTitleBar, which derives a scroll distance from computeScrollY
 * and sets title alpha, icons, tab clickability and the back-to-top button; and syncIndicator,
 * which highlights a tab from the first visible item. A comments child fragment can be shown in
 * detailFgContent and is hidden again through handleBackPressed.
 */
package com.torrodex.shoppingguide.page.detail0715.detailpdd;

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
import com.torrodex.shoppingguide.config.AppConfigManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.detail0715.adapter.pddadapter.GoodDetailPddAdapter;
import com.torrodex.shoppingguide.page.detail0715.contract.DetailContract;
import com.torrodex.shoppingguide.page.detail0715.detailtb.GoodsDetailsTbCommentsFragment;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;
import com.torrodex.shoppingguide.page.detail0715.presenter.DetailPresenter;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.navigation.page.ActivityNavigator;
import com.torrodex.shoppingguide.widget.popmore.MorePopupWindow;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsPddFragment extends BaseMvpFragment implements DetailContract.DetailView {

    /**
     * Stays null when the host is not a GoodsDetailActivity, and titleClickListener checks for
     * that case.
     */
    private GoodsDetailActivity activity;
    @Bind(R.id.view_title_bar_fix)
    View view_title_bar_fix;
    @Bind(R.id.relative_goods_detail_top_base)
    RelativeLayout relative_goods_detail_top_base;


    @Bind(R.id.linear_title_bac)
    LinearLayout linearTitleBac;
    @Bind(R.id.view_title_cut_line)
    View viewTitleCutLine;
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
    @Bind(R.id.linear_float_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.v_detail_indicator3_cut2)
    View v_detail_indicator3_cut2;
    private IntentGoodsDetailBean intentBean;


    private GoodsIdInfoModel labelInfo;


    private GoodsPriceInfo priceInfo;
    private GoodsCommentInfo commentInfo;


    private DetailExtraInfoModel extraInfo;
    private CommentIntroResponse commentIntro;
    private DetailPicHolder detailPicHolder;
    private List<DetailPicBean> detailPics;
    /**
     * sourceTag and dataSource keep these initial values, because nothing in this class reassigns
     * them. bindGoodsDetail copies both into every GoodsPriceInfo it builds.
     */
    private String sourceTag = "";
    private String extraText = "";
    private String pageTag;
    private String dataSource = "dtk";
    private LinearLayoutManager layoutManager;
    /**
     * Pixel height of adapter item 0. computeScrollY records it whenever item 0 is the first
     * visible item and reuses it for later positions. It is 0 until that has happened.
     */
    private int firstItemHeight = 0;
    private GoodsDetailNewBean goodsDetailBean;
    private GoodDetailPddAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener;
    private GoodsInfoModel titleInfo = null;
    /**
     * True while the comments child fragment is shown. setCommentsVisible writes it and
     * handleBackPressed reads it.
     */
    private boolean commentsShown = false;
    @Bind(R.id.detail_fg_content)
    FrameLayout detailFgContent;
    /**
     * This field is never assigned here. setCommentsVisible creates a new comments fragment inline
     * instead.
     */
    private GoodsDetailsTbCommentsFragment commentsFragment;

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different DetailPresenter by
        // overriding just that method.
        return newPresenter();
    }

    /**
     * Packs both beans into the argument Bundle as Serializable. The keys "intentBean" and
     * "intent_data_goods_detail" must match whatever reads them back (bindPddDetail). A Pinduoduo
     * detail goes under the key "bean", which this factory never sets.
     */
    public static GoodsDetailsPddFragment newInstance(IntentGoodsDetailBean intentGoodsDetailBean, GoodsDetailNewBean goodsDetailNewBean) {
        Bundle args = new Bundle();
        GoodsDetailsPddFragment goodsDetailFragment = new GoodsDetailsPddFragment();
        args.putSerializable("intentBean", intentGoodsDetailBean);
        args.putSerializable("intent_data_goods_detail", goodsDetailNewBean);
        goodsDetailFragment.setArguments(args);
        return goodsDetailFragment;
    }

    /**
     * Returns true when the back press was consumed by hiding the comments overlay. False tells
     * the caller to handle the press its usual way.
     */
    public boolean handleBackPressed() {
        if(commentsShown) {
            setCommentsVisible(false);
            return true;
        }
        return false;
    }

    private void parseArguments(Bundle args) {}

    protected DetailPresenter newPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_tb;
    }

    @Override
    protected void initView(View rootView) {
        if (getActivity() instanceof GoodsDetailActivity) {
            activity = (GoodsDetailActivity) this.getActivity();
        }

        //修改标题栏高度和宽度
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // The spacer is given the status bar's height so the title bar sits just below it. The
        // cast requires the spacer's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_title_bar_fix.getLayoutParams();
        params.height = statusBarHeight;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        view_title_bar_fix.setLayoutParams(params);
        relative_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsPddFragment.this.getActivity().finish();
            }
        });
        relative_title_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentBean is read when the button is clicked. It is whatever bindPddDetail took
                // from the arguments, and may be null if the Bundle had no such entry.
                MorePopupWindow.show(GoodsDetailsPddFragment.this.getActivity(), GoodsDetailsPddFragment.this.intentBean, GoodsDetailsPddFragment.this.relative_title_more);
            }
        });

        // setupRecycler must run before bindPddDetail, because bindPddDetail calls setters on the
        // adapter that setupRecycler creates.
        setupRecycler();

        bindPddDetail(getArguments());
    }

    private void bindPddDetail(Bundle args) {
        // Missing entries leave the adapter unchanged. A value of another type under these keys
        // throws ClassCastException.
        intentBean = (IntentGoodsDetailBean) args.getSerializable("intentBean");
        goodsDetailBean = (GoodsDetailNewBean) args.getSerializable("intent_data_goods_detail");
        if (goodsDetailBean != null) {
            bindGoodsDetail(goodsDetailBean);
        }
        PddGoodsDetailBean bean = (PddGoodsDetailBean) args.getSerializable("bean");
        if(bean != null) {
            adapter.setPddGoodsDetail(bean);
        }
    }

    /**
     * Showing replaces whatever is in detail_fg_content with a new comments fragment for the
     * current goods id, so each show builds a fresh one. This path needs goodsDetailBean to be
     * set. Hiding only sets the container to GONE and leaves the child fragment attached.
     */
    public void setCommentsVisible(boolean isVisible) {
        commentsShown = isVisible;
        if(isVisible) {
            detailFgContent.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().
                            replace(R.id.detail_fg_content, GoodsDetailsTbCommentsFragment.newInstance(goodsDetailBean.getGoods_id())).
                            commit();
        } else {
            detailFgContent.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化recyclerView，设置adapter
     */
    private void setupRecycler() {
        //设置recycler adapter
        titleInfo = new GoodsInfoModel();//商品标题、标签等信息，用于详情头部显示
        labelInfo = new GoodsIdInfoModel();//商品Id相关信息
        priceInfo = new GoodsPriceInfo();//商品优惠券等信息

        // The adapter holds these placeholder models until bindGoodsDetail builds new ones and
        // hands them over through its setters. priceInfo is not passed to the constructor; it
        // reaches the adapter only through setGoodsPriceInfo.
        commentInfo = new GoodsCommentInfo();
        commentIntro = new CommentIntroResponse();
        detailPicHolder = new DetailPicHolder();//详细图
        detailPics = new ArrayList<>();
        detailPicHolder.setPicList(detailPics);
        extraInfo = new DetailExtraInfoModel();

        adapter = new GoodDetailPddAdapter(getActivity(), titleInfo, labelInfo,  commentInfo, commentIntro, detailPicHolder, extraInfo);
        adapter.setFragmentManager(getChildFragmentManager());
        adapter.setOnCommentsClickListener(commentsClickListener);
        adapter.setOnTitleClickListener(titleClickListener);
        adapter.setOnPrivilegeClickListener(privilegeClickListener);
        recycler_goods_detail.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayout.VERTICAL, false);
        recycler_goods_detail.setLayoutManager(layoutManager);
        recycler_goods_detail.setAdapter(adapter);
        // The listener is kept in a field so the same instance can be removed and re-added. On
        // every scroll step it updates the title bar first and then the tab highlight.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTitleBar(dy);
                syncIndicator(dy);
            }
        };
        // First registration of the listener. The removal inside refreshScrollListener has nothing
        // to remove at this point.
        refreshScrollListener();

        //标题栏渐变
        final int locationFirstItem = 3;
        //根据滚动距离修改标题透明比例
        int scrollHeightDis = DensityUtil.getStatusBarHeight() + DensityUtil.dp2px(48.0);
        //主详情标签
        linear_detail_indicator1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab one highlights itself and jumps back to the top: item 0 at offset 0.
                highlightIndicator(0);
                recycler_goods_detail.stopScroll();//每次滑动之前需要停止之前的滑动
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
        //图文详情标签
        linear_detail_indicator2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler_goods_detail.stopScroll();//每次滑动之前需要停止之前的滑动
                highlightIndicator(locationFirstItem);
                // Detaching the scroll listener stops onScrolled from recomputing the highlight
                // during the jump and overwriting the tab just set.
                unregisterScrollListener();
                // highlightIndicator maps position 3 to tab two. The offset is the status bar
                // height plus 48 dp, for example 72 + 144 = 216 px on a 3x screen with a 72 px
                // status bar. That offset places the item's top below the title bar.
                layoutManager.scrollToPositionWithOffset(locationFirstItem, scrollHeightDis);
                // After 200 ms the listener is reattached and the title bar is refreshed once with
                // a positive dy. This brings the title bar in line with the new position, which
                // was reached while no listener was registered.
                recycler_goods_detail.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshScrollListener();
                        updateTitleBar(1);
                    }
                }, 200);
            }
        });

        //设置不可点击
        linear_detail_indicator1.setClickable(false);
        // These calls must come after setOnClickListener, which makes a view clickable again. Both
        // tabs stay unclickable until updateTitleBar sees the scroll fraction pass 0.3.
        linear_detail_indicator2.setClickable(false);

        // Only the first two tabs are shown. The second gets the label "详情", and tabs three and
        // four are hidden together with their separators.
        tv_detail_indicator2.setText("详情");
        linear_detail_indicator3.setVisibility(View.GONE);
        linear_detail_indicator4.setVisibility(View.GONE);
        v_detail_indicator3_cut.setVisibility(View.GONE);
        v_detail_indicator3_cut2.setVisibility(View.GONE);
    }

    /**
     * Removing before adding keeps exactly one registration of the listener however often this
     * runs. Any exception thrown by the recycler is swallowed.
     */
    private void refreshScrollListener() {
        try {
            recycler_goods_detail.removeOnScrollListener(scrollListener);
            recycler_goods_detail.addOnScrollListener(scrollListener);
        } catch (Exception e) {
        }
    }

    private void unregisterScrollListener() {
        try {
            recycler_goods_detail.removeOnScrollListener(scrollListener);
        } catch (Exception e) {
        }
    }

    private void syncIndicator(int dy) {
        // findFirstCompletelyVisibleItemPosition returns -1 when no item fits fully on screen, for
        // example when one item is taller than the list. In that case the first partly visible
        // position is used instead.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (-1 == firstCompletelyVisible) {
            firstCompletelyVisible = firstVisible;
        }

        if (dy > 0) {//向上滑动
            highlightIndicator(firstCompletelyVisible);
        } else if (dy < 0) {//向下滑动
            highlightIndicator(firstCompletelyVisible);
        } else {
            highlightIndicator(firstCompletelyVisible);
        }
    }

    private void updateTitleBar(int dy) {
        //标题栏背景修改
        int titleDismissH = 600;
        int titleOpaqueH = 350;
        int scrollY = computeScrollY();
        // scrollF is the scroll distance clamped to 0..600 px and scaled to 0..1. For example,
        // scrollY 300 gives 0.5, 600 or more gives 1, and a negative value gives 0.
        float scrollF = Math.min(Math.max(scrollY, 0), titleDismissH) / (float) titleDismissH;//0到1

        //当scrollF大于0.3 则允许点击事件
        if (scrollF > 0.3) {
            // Above 0.3 the title bar and all four tabs accept clicks. At or below 0.3, clicks are
            // switched off for all of them.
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

        //设置透明度
        setTitleAlpha(scrollF);
        // The round button backgrounds fade the opposite way and never go above 0.3 alpha. scrollY
        // 0 gives min(1, 0.3) = 0.3, and scrollY 300 gives min(1 - 300/350, 0.3) ≈ 0.14. From 350
        // px on they are fully transparent.
        float bacAlpha = (float) Math.min(1.0F - Math.min(Math.max(scrollY, 0), titleOpaqueH) / (float) titleOpaqueH, 0.3);
        viewTitleLeftBac.setAlpha(bacAlpha);
        viewTitleRightBac.setAlpha(bacAlpha);

        if (0.4 <= scrollF && 0.6 >= scrollF) {
            if (dy > 0) {//向上滑动
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
            } else {
                imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
                imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
            }
        }
        // Runs on every call and sets both icons: dark from scrollF 0.55, which is 330 px, and
        // light below that.
        if (0.55 <= scrollF) {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
        } else {
            imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
            imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
        }

        //设置分隔线显示
        if (1 <= scrollF) {
            // The separator line appears only once scrollF reaches 1, meaning 600 px or more of
            // scroll.
            viewTitleCutLine.setVisibility(View.VISIBLE);
        } else {
            viewTitleCutLine.setVisibility(View.GONE);
        }


        //设置滑动到顶部按钮显示
        if (scrollY > 5000) {
            // The back-to-top button shows past 5000 px of estimated scroll. Tapping it stops any
            // fling and puts item 0 back at offset 0.
            linearFloatBtnToTop.setVisibility(View.VISIBLE);
            linearFloatBtnToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler_goods_detail.stopScroll();//每次滑动之前需要停止之前的滑动
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            });
        } else {
            linearFloatBtnToTop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题背景透明度
     */
    private void setTitleAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        // The null check lets this run before binding or after unbind without failing. The
        // status-bar spacer fades together with the bar background.
        if (null != linearTitleBac) {
            linearTitleBac.setAlpha(alpha);
            view_title_bar_fix.setAlpha(alpha);
        }
    }

    private int computeScrollY() {
        // Estimates vertical scroll as if every item above the first visible one were as tall as
        // item 0. For example, position 2, firstItemHeight 800 and a child top of -100 give 2 *
        // 800 + 100 = 1700. Until firstItemHeight has been recorded, the result is just the
        // negated top of the first visible child.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        if (position == 0) {
            firstItemHeight = firstVisibleChildView.getHeight();
        }
        return position * firstItemHeight - firstVisibleChildView.getTop();
    }

    private void highlightIndicator(int index) {
        // Indexes 0 to 2 highlight tab one, and index 3 highlights tab two. The highlighted tab
        // gets the title color, a 15 sp text size and its underline; the others get 14 sp and
        // hidden underlines. Any index above 3 leaves the tabs unchanged.
        if (index < 3) {//0,1,2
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
        } else if (3 == index) {//3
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


    /**
     * 重新更新标签的显示逻辑
     */
    private void updateIndicatorVisibility(List<DetailPicBean> picBeans) {

        //详情图
        if (picBeans.size() > 0) {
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

    private void bindGoodsDetail(GoodsDetailNewBean goodsDetailBean) {
        //更新商品基本信息
        int isTmall = goodsDetailBean.getIs_tmall();
        String priceType = goodsDetailBean.getGoods_price_type();
        String platformName = "";
        // An is_tmall value of 1 picks the first platform label. Any other value, 0 included,
        // picks the second.
        if (isTmall == 1) {
            platformName = "天猫";
        } else {
            platformName = "淘宝";
        }
        // An empty server value falls back to the shop's price label.
        if (TextUtils.isEmpty(priceType)) {
            if (isTmall == 1) {
                priceType = "天猫价";
            } else {
                priceType = "淘宝价";
            }
        }

        // New model objects are built and passed to the adapter rather than filling in the
        // placeholders from setupRecycler. The fields end up pointing at these new instances.
        titleInfo = new GoodsInfoModel();
        String videoUrl = goodsDetailBean.getVideo_url();
        List<String> imageUrls = goodsDetailBean.getPic_list();
        List<LocalGoodsResourceBean> resourceBeans = new ArrayList<>();
        //加入视频
        if (!TextUtils.isEmpty(videoUrl) && null != imageUrls && !imageUrls.isEmpty()) {
            // A video entry (type 3) is added only when there is at least one image; it is paired
            // with the first image URL and placed first. For example, a video with two images
            // yields three resources: the video, then both images as type 1.
            LocalGoodsResourceBean item = new LocalGoodsResourceBean(3, imageUrls.get(0), videoUrl);
            resourceBeans.add(item);
        }
        //加入图片
        if (null != imageUrls && !imageUrls.isEmpty()) {
            for (String picUrl : imageUrls) {
                LocalGoodsResourceBean item = new LocalGoodsResourceBean(1, picUrl);
                resourceBeans.add(item);
            }
        }
        titleInfo.setResources(resourceBeans);
        titleInfo.setTitle(goodsDetailBean.getTitle());
        titleInfo.setAllowance(goodsDetailBean.getAllowance());
        adapter.setGoodsInfo(titleInfo);

        labelInfo = new GoodsIdInfoModel();
        labelInfo.setId(goodsDetailBean.getId());
        labelInfo.setLabel(goodsDetailBean.getLabel());
        adapter.setGoodsIdInfo(labelInfo);

        priceInfo = new GoodsPriceInfo();
        priceInfo.setGoodsSource(sourceTag);
        priceInfo.setOrigin(dataSource);
        priceInfo.setIsTmall(isTmall);
        priceInfo.setPlatformName(platformName);
        priceInfo.setTitle(goodsDetailBean.getTitle());
        priceInfo.setGoodsPriceText(goodsDetailBean.getGoods_price_text());
        priceInfo.setPrice(goodsDetailBean.getPrice());
        priceInfo.setGoodsSaleText(goodsDetailBean.getGoods_sale_text());
        priceInfo.setSellNum(goodsDetailBean.getSell_num());//商品销量
        priceInfo.setGoodsPriceType(priceType);
        priceInfo.setOriginalPrice(goodsDetailBean.getOriginal_price());
        List<String> tagList = goodsDetailBean.getGoods_tag();
        priceInfo.setGoodsTag(tagList);

        priceInfo.setQuanPrice(goodsDetailBean.getQuan_price());
        // The coupon time is the two server values joined with a hyphen. A null value shows up as
        // the text "null" through string concatenation.
        String timeQuan = goodsDetailBean.getQuan_start_time() + "-" + goodsDetailBean.getQuan_time();
        priceInfo.setQuanTime(timeQuan);
        priceInfo.setUrl(goodsDetailBean.getUrl());

        priceInfo.setStartTime(goodsDetailBean.getStart_time());
        priceInfo.setGoodsEndTime(goodsDetailBean.getGoods_end_time());
        priceInfo.setGoodsQuanText(goodsDetailBean.getGoods_quan_text());
        priceInfo.setRedPacket(goodsDetailBean.getRed_packet());
        priceInfo.setDetails(goodsDetailBean.getDetails());
        priceInfo.setShareCount(goodsDetailBean.getShare_count());
        // Rebate fields are set only when the rebate string parses to a positive amount; otherwise
        // priceInfo keeps its defaults for them. The shown text gets a yuan sign prefix, so 2.5
        // becomes ¥2.5.
        if (MoneyUtil.parseDouble(goodsDetailBean.getRebateStr()) > 0) {
            priceInfo.setRebateStr("¥" + goodsDetailBean.getRebateStr());
            priceInfo.setShowUltimateRebate(goodsDetailBean.getShow_ultimate_rebate());
            priceInfo.setUltimateRebate(goodsDetailBean.getUltimate_rebate());
        }

        priceInfo.setSpecialText(goodsDetailBean.getSpecial_text());

        // The price model is handed to the adapter only after every field has been filled.
        adapter.setGoodsPriceInfo(priceInfo);

    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }


    /**
     * Forwards title taps to the host activity. Nothing happens when the fragment sits in some
     * other activity.
     */
    private GoodDetailPddAdapter.OnTitleClickListener titleClickListener = new GoodDetailPddAdapter.OnTitleClickListener() {
        @Override
        public void onTitleClick() {
            if(null != activity) {
                activity.handleTitleClick();
            }
        }
    };

    private GoodDetailPddAdapter.OnPrivilegeClickListener privilegeClickListener =
            new GoodDetailPddAdapter.OnPrivilegeClickListener() {
        @Override
        public void onPrivilegeClick() {
            // Opens the rights URL from the app configuration as a web page with a fixed title.
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setUrl(AppConfigManager.getInstance().getRightsUrl());
            intentDataBean.setTitle("权益特权");
            ActivityNavigator.openWebPage(getActivity(), true, null, intentDataBean);
        }
    };

    private GoodDetailPddAdapter.OnCommentsClickListener commentsClickListener = () -> {
        // goodsDetailBean is the one bindPddDetail took from the arguments. The comments are
        // opened only for a non-empty goods id.
        if(!TextUtils.isEmpty(goodsDetailBean.getGoods_id())) {
            setCommentsVisible(true);
        }
    };
}
