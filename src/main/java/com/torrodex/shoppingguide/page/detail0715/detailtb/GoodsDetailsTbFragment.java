/*
 * Shows a Taobao/Tmall goods detail page as one vertical list built from section models, with a
 * title bar that fades in while scrolling and four indicators that follow and jump between
 * sections. initViews sizes the status-bar spacer, wires the title buttons, builds the adapter
 * with empty sections and only then reads the arguments, which starts the presenter requests and
 * binds the base goods data at once. Each presenter callback fills or replaces one section and
 * hands it to the adapter. Scroll events drive both the title fade and the indicator highlight,
 * and indicator taps detach the scroll listener briefly while jumping. A comments child fragment
 * can be overlaid and is closed by the back key.
 */
package com.torrodex.shoppingguide.page.detail0715.detailtb;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.torrodex.shoppingguide.page.detail.bean.RecommendHotBean;
import com.torrodex.shoppingguide.page.detail0715.GoodsDetailActivity;
import com.torrodex.shoppingguide.page.detail0715.adapter.RecGoodDetailNewAdapter;
import com.torrodex.shoppingguide.page.detail0715.contract.GoodsDetailContract;
import com.torrodex.shoppingguide.page.detail0715.model.DetailExtraInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.DetailPicHolder;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsCommentInfo;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsIdInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsInfoModel;
import com.torrodex.shoppingguide.page.detail0715.model.GoodsPriceInfo;
import com.torrodex.shoppingguide.page.detail0715.presenter.GoodsDetailPresenter;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.navigation.page.ActivityNavigator;
import com.torrodex.shoppingguide.widget.popmore.MorePopupWindow;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.utinity.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情-淘宝/天猫
 */
public class GoodsDetailsTbFragment extends BaseMvpFragment
    implements GoodsDetailContract.GoodsDetailContractView {

  /**
   * Bundle keys written by newInstance and read by loadArguments; both sides must use the same
   * keys.
   */
  private static final String ARGS_INTENT_BEAN = "intentBean";
  private static final String ARGS_GOODS_DETAIL_DATA = "intent_data_goods_detail";
  /**
   * Only an is_tmall value of 1 counts as Tmall; every other value falls back to the Taobao
   * labels.
   */
  private final static int GOODS_IS_TMALL = 1;
  private final static String GOODS_TAOBAO_DES = "淘宝";
  private final static String GOODS_TMALL_DES = "天猫";
  private final static String CHECK_RIGHTS = "权益特权";

  /**
   * The section fields start as empty models given to the adapter's constructor; later a callback
   * may build a new model, and the adapter only sees it after the matching setter is called.
   */
  private GoodsInfoModel picSection;// 主图和基础信息等区域

  private GoodsIdInfoModel labelSection;//标签+商品货号等区域

  private GoodsPriceInfo priceSection;// 价格，优惠券等区域

  private GoodsCommentInfo shopSection;// 店铺信息区域

  private CommentIntroResponse commentIntro;// 评论简介

  private DetailPicHolder detailPicSection;// 详情图区域

  private DetailExtraInfoModel recommendSection;// 销量和推荐等区域

  private IntentGoodsDetailBean intentBean;
  private GoodsDetailNewBean goodsDetail;
  private String eventRoute;

  /**
   * These defaults hold only until loadArguments; a non-null intent bean overwrites all three,
   * even with null values.
   */
  private String goodsId = "";
  private String relationId = "";
  private String origin = "dtk";

  private RecGoodDetailNewAdapter adapter;
  private LinearLayoutManager layoutManager;

  /**
   * True while the comments overlay is shown; handleBackPressed reads it to decide whether back
   * closes the overlay.
   */
  private boolean commentsShown = false;

  /**
   * Height of list row 0, recorded by computeScrollOffset whenever row 0 is the first visible row;
   * it stays 0 until then.
   */
  private int itemHeight = 0;

  private GoodsDetailsTbCommentsFragment commentsFragment;
  /**
   * Starts as the same list object held by detailPicSection; showPicList replaces it with the
   * loaded list, and updateIndicatorSelection reads it to show or hide the third indicator.
   */
  private List<DetailPicBean> picList;
  /**
   * Stays null when the host activity is not a GoodsDetailActivity, so the back callback checks it
   * first.
   */
  private GoodsDetailActivity activity;
  private RecyclerView.OnScrollListener scrollListener; // 滚动监听，可动态解绑/绑定

  /**
   * Filled by the view binder from R.layout.fragment_goods_detail_tb before initViews uses them.
   */
  @Bind(R.id.relative_goods_detail_top_base)
  RelativeLayout relative_goods_detail_top_base;
  @Bind(R.id.view_title_bar_fix)
  View view_title_bar_fix;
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
  @Bind(R.id.detail_fg_content)
  FrameLayout detailFgContent;

  @Override
  protected MvpPresenter createPresenter() {
    // Routes presenter creation through buildPresenter, so a subclass can supply its own presenter
    // by overriding that one method.
    return buildPresenter();
  }

  public static GoodsDetailsTbFragment newInstance(IntentGoodsDetailBean intentBean,
      GoodsDetailNewBean goodsDetail) {
    // Both beans are stored as Serializable and read back with getSerializable in loadArguments.
    GoodsDetailsTbFragment fragment = new GoodsDetailsTbFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARGS_INTENT_BEAN, intentBean);
    args.putSerializable(ARGS_GOODS_DETAIL_DATA, goodsDetail);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 返回是否已处理返回键
   */
  public boolean handleBackPressed() {
    // Back is consumed only while the comments overlay is open; it then hides the overlay and
    // returns true, otherwise false lets the caller handle it.
    boolean result = false;
    if (commentsShown) {
      showComments(false);
      result = true;

    }

    return result;
  }

  private void readBundle(Bundle bundle) {
  }

  protected GoodsDetailPresenter buildPresenter() {
    return new GoodsDetailPresenter();
  }

  @Override
  protected int getLayoutId() {
    // The binder's required ids must all exist in this layout.
    return R.layout.fragment_goods_detail_tb;
  }

  @Override
  protected void initViews(View view) {
    // A host of another type leaves activity null; only the adapter's back callback depends on it.
    if (getActivity() instanceof GoodsDetailActivity) {
      activity = (GoodsDetailActivity) getActivity();
    }
    int statusBarHeight = DensityUtil.getStatusBarHeight();
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_title_bar_fix
        .getLayoutParams();
    // The spacer takes the status bar's height so the title bar content starts below it.
    layoutParams.height = statusBarHeight;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    view_title_bar_fix.setLayoutParams(layoutParams);
    relative_title_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The back button in the title bar closes the whole activity, not just the comments
        // overlay.
        getActivity().finish();
      }
    });
    relative_title_more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // intentBean is read when tapped, so it holds the value set later in loadArguments, not
        // the value at wiring time.
        MorePopupWindow
            .show(getActivity(), intentBean, relative_title_more);
      }
    });
    // The adapter must exist before loadArguments, because bindGoodsDetail and the presenter
    // callbacks push sections into it.
    setupAdapterAndListeners();
    loadArguments(getArguments());
  }

  private void loadArguments(Bundle bundle) {
    // A null bundle leaves the defaults in place and starts no requests.
    if (bundle != null) {
      intentBean = (IntentGoodsDetailBean) bundle.getSerializable(ARGS_INTENT_BEAN);
      if (intentBean != null) {
        eventRoute = intentBean.getEventRoute();
        // goodsId comes from the intent bean and can differ from goodsDetail's goods_id; the
        // comment and shop requests use it, the other requests use goods_id.
        goodsId = intentBean.getId();
        relationId = intentBean.getRelationId();
        origin = intentBean.getOrigin();
      }
      goodsDetail = (GoodsDetailNewBean) bundle.getSerializable(ARGS_GOODS_DETAIL_DATA);
      // All network requests are started only when detail data was passed in; the base sections
      // are then bound right away, without waiting for the responses.
      if (goodsDetail != null) {
        ((GoodsDetailPresenter) getPresenter())
            .requestOthersBuy(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
        ((GoodsDetailPresenter) getPresenter())
            .requestDetailPics(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
        ((GoodsDetailPresenter) getPresenter())
            .requestRecommend(getActivity().getApplicationContext(), goodsDetail.getGoods_id());
        ((GoodsDetailPresenter) getPresenter())
            .requestCommentIntro(getActivity().getApplicationContext(), goodsId, goodsDetail.getGoods_id(), origin);
        // bindGoodsDetail also reads the goodsDetail field, so the field must be assigned before
        // this call, as it is above.
        bindGoodsDetail(goodsDetail);
        // An intent bean with a null origin overwrites the "dtk" default, and skips the shop info.
        if ("dtk".equals(origin)) {
          ((GoodsDetailPresenter) getPresenter()).requestShopInfo(getActivity().getApplicationContext(), goodsId);
        }
      }

    }
  }

  public void showComments(boolean show) {
    // The flag is updated before the view change, so handleBackPressed sees the new state at once.
    commentsShown = show;

    if (show) {
      detailFgContent.setVisibility(View.VISIBLE);
      // Each show builds a new comments fragment for the current goods_id and replaces whatever
      // was in the container; goodsDetail must be non-null here.
      getChildFragmentManager().beginTransaction().replace(R.id.detail_fg_content,
          GoodsDetailsTbCommentsFragment.newInstance(goodsDetail.getGoods_id())).commit();
    } else {
      // Hiding only sets the container to GONE; the child fragment stays attached until the next
      // show replaces it.
      detailFgContent.setVisibility(View.GONE);
    }
  }

  private void setupAdapterAndListeners() {

    // Empty models give the adapter non-null sections to draw before any data arrives.
    picSection = new GoodsInfoModel();
    labelSection = new GoodsIdInfoModel();
    priceSection = new GoodsPriceInfo();
    shopSection = new GoodsCommentInfo();
    commentIntro = new CommentIntroResponse();
    detailPicSection = new DetailPicHolder();
    picList = new ArrayList<>();
    // detailPicSection and the picList field share one list object until showPicList replaces the
    // field.
    detailPicSection.setPicList(picList);
    recommendSection = new DetailExtraInfoModel();
    adapter = new RecGoodDetailNewAdapter(getActivity(), picSection, labelSection, priceSection, shopSection,
        commentIntro, detailPicSection, recommendSection);
    adapter.setFragmentManager(getChildFragmentManager());

    adapter.setOnCommentClickListener(() -> {
      // Comments open only when the goods id is non-empty; goodsDetail itself must already be set.
      if (!TextUtils.isEmpty(goodsDetail.getGoods_id())) {
        showComments(true);
      }
    });

    adapter.setOnBackClickListener(new RecGoodDetailNewAdapter.OnBackClickListener() {
      @Override
      public void onClick() {
        if (activity != null) {
          activity.onBackClicked();
        }
      }
    });
    adapter.setOnRightsClickListener(new RecGoodDetailNewAdapter.OnRightsClickListener() {
      @Override
      public void onClick() {
        IntentDataBean intent = new IntentDataBean();
        // The rights page address comes from the app config at tap time and opens in a web page
        // titled with CHECK_RIGHTS.
        intent.setUrl(AppConfigManager.getInstance().getRightsUrl());
        intent.setTitle(CHECK_RIGHTS);
        ActivityNavigator
            .openWebPage(getActivity(), true, null, intent);
      }
    });
    recycler_goods_detail.setHasFixedSize(true);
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
        // Each scroll step first refreshes the title bar, which also enables or disables the
        // indicators, and then moves the highlight.
        updateTitleBar(dy);
        syncIndicatorWithScroll(dy);
      }
    };
    attachScrollListener();
    //指示器点击
    final int statusBarHeight = DensityUtil.getStatusBarHeight();
    final int topH = DensityUtil.dp2px(48.0);
    // moveHeight is the status bar plus the 48 dp title bar, so a jumped-to row lands just below
    // the title bar; for example a 72 px status bar and 48 dp at density 3 (144 px) give 216 px.
    final int moveHeight = statusBarHeight + topH;
    linear_detail_indicator1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The first indicator goes to row 0 with no offset and keeps the scroll listener attached,
        // so the title fades back as it scrolls.
        updateIndicatorSelection(0);
        recycler_goods_detail.stopScroll();
        int position = 0;
        layoutManager.scrollToPositionWithOffset(position, 0);
      }
    });
    linear_detail_indicator2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recycler_goods_detail.stopScroll();
        // Row 4 is the row the selection logic maps to the second indicator.
        int position = 4;
        updateIndicatorSelection(position);
        // Detaching keeps the scroll events from the jump from moving the highlight away from the
        // tapped indicator.
        detachScrollListener();
        layoutManager.scrollToPositionWithOffset(position, moveHeight);
        // After 200 ms the listener is re-attached and the title bar is recomputed for the new
        // offset; the 1 only serves as a positive scroll step.
        recycler_goods_detail.postDelayed(new Runnable() {
          @Override
          public void run() {
            attachScrollListener();
            updateTitleBar(1);
          }
        }, 200);
      }
    });
    linear_detail_indicator3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recycler_goods_detail.stopScroll();
        int position = 5;
        updateIndicatorSelection(position);
        detachScrollListener();
        layoutManager.scrollToPositionWithOffset(position, moveHeight);
        recycler_goods_detail.postDelayed(new Runnable() {
          @Override
          public void run() {
            attachScrollListener();
            updateTitleBar(1);
          }
        }, 200);
      }
    });
    linear_detail_indicator4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recycler_goods_detail.stopScroll();
        // The last indicator's row is the detail picture count plus 6, the same boundary
        // updateIndicatorSelection uses; with 3 pictures it jumps to row 9.
        int position = (adapter.getDetailPicList().size() + 6);
        updateIndicatorSelection(position);
        detachScrollListener();
        layoutManager.scrollToPositionWithOffset(position, moveHeight);
        // updateTitleBar computes alpha from the list offset, not from this argument; 610 only
        // acts as a positive scroll step.
        int scrollYDistance = 610;
        updateTitleBar(scrollYDistance);
        recycler_goods_detail.postDelayed(new Runnable() {
          @Override
          public void run() {
            attachScrollListener();
            updateTitleBar(1);
          }
        }, 200);
      }
    });
    // The indicators start unclickable; updateTitleBar makes them clickable once the title is more
    // than 30% opaque.
    linear_detail_indicator1.setClickable(false);
    linear_detail_indicator2.setClickable(false);
    linear_detail_indicator3.setClickable(false);
    linear_detail_indicator4.setClickable(false);
  }

  private void attachScrollListener() {
    try {
      // Removing before adding keeps the listener from being registered twice when attach runs
      // after a jump that never detached it. Any exception is ignored.
      recycler_goods_detail.removeOnScrollListener(scrollListener);
      recycler_goods_detail.addOnScrollListener(scrollListener);
    } catch (Exception e) {
    }
  }

  private void detachScrollListener() {
    try {
      recycler_goods_detail.removeOnScrollListener(scrollListener);
    } catch (Exception e) {
    }
  }

  private void syncIndicatorWithScroll(int dy) {
    // The highlight follows the first fully visible row, or the first visible one when none is
    // fully visible (-1). All three dy branches do the same thing.
    int firstVisible = layoutManager.findFirstVisibleItemPosition();
    int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
    int showItemPosition = firstVisible;
    if (firstCompletelyVisible != -1) {
      showItemPosition = firstCompletelyVisible;
    }
    if (dy > 0) {
      updateIndicatorSelection(showItemPosition);
    } else if (dy < 0) {
      updateIndicatorSelection(showItemPosition);
    } else {
      updateIndicatorSelection(showItemPosition);
    }
  }

  /**
   * 根据滚动位置更新标题栏
   *
   * @param scrollDy 纵向滚动量
   */
  private void updateTitleBar(int scrollDy) {
    //记录当前的高度
    int scrollOffset = computeScrollOffset();
    // Alpha grows linearly over the first 600 px of offset and is clamped to 0..1; an offset of
    // 240 px gives 0.4.
    float newAlpha = Math.min(600, Math.max(scrollOffset, 0)) / 600f;
    // Above 0.3, that is above 180 px of offset, the title bar and indicators accept taps; below
    // it they pass taps through.
    if (newAlpha > 0.3) {
      linearTitleBac.setEnabled(true);
      linearTitleBac.setClickable(true);
      //指示器
      linear_detail_indicator1.setClickable(true);
      linear_detail_indicator2.setClickable(true);
      linear_detail_indicator3.setClickable(true);
      linear_detail_indicator4.setClickable(true);
    } else {
      linearTitleBac.setEnabled(false);
      linearTitleBac.setClickable(false);
      //指示器
      linear_detail_indicator1.setClickable(false);
      linear_detail_indicator2.setClickable(false);
      linear_detail_indicator3.setClickable(false);
      linear_detail_indicator4.setClickable(false);
    }

    setTitleAlpha(newAlpha);//更改透明度

    // The round backgrounds behind the back and more icons stay at 0.3 up to 245 px, then fade to
    // 0 at 350 px; an offset of 280 px gives 1 - 0.8 = 0.2.
    float leftAlpha = (float) Math
        .min((1 - Math.min(Math.max(scrollOffset, 0), 350) / 350f), 0.3);
    viewTitleLeftBac.setAlpha(leftAlpha);//更改透明度
    viewTitleRightBac.setAlpha(leftAlpha);//更改透明度

    if (newAlpha >= 0.4 && newAlpha <= 0.6) {
      if (scrollDy > 0) {
        imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
        imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);
      } else {
        imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
        imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
      }
    }
    // This check runs last, so the icons end up black at alpha 0.55 and above (offset 330 px or
    // more) and white below it.
    if (newAlpha >= 0.55) {
      imageTitleLeft.setImageResource(R.drawable.icon_norm_back_black);
      imageTitleRight.setImageResource(R.drawable.icon_norm_more_black);

    } else {
      imageTitleLeft.setImageResource(R.drawable.icon_norm_back_white);
      imageTitleRight.setImageResource(R.drawable.icon_norm_more_white);
    }
    // The cut line appears only when the title is fully opaque, from 600 px of offset.
    if (newAlpha >= 1) {
      viewTitleCutLine.setVisibility(View.VISIBLE);
    } else {
      viewTitleCutLine.setVisibility(View.GONE);
    }
    // Past 5000 px the back-to-top button shows; its listener is set again on every scroll event
    // while it stays visible.
    if (scrollOffset > 5000) {
      linearFloatBtnToTop.setVisibility(View.VISIBLE);
      linearFloatBtnToTop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          recycler_goods_detail.stopScroll();
          int position = 0;
          layoutManager.scrollToPositionWithOffset(position, 0);
        }
      });
    } else {
      linearFloatBtnToTop.setVisibility(View.GONE);
    }
  }

  /**
   * 设置标题的透明度
   *
   * @param alpha 标题颜色的alpha值。<code>alpha</code>的取值范围是：0.0f到1.0f。完全透明时为0.0f，完全不透明时为1.0f。
   */
  private void setTitleAlpha(@FloatRange(from = 0f, to = 1.0f) float alpha) {
    //让添加的View也跟着变化
    if (linearTitleBac != null) {
      // The status-bar spacer fades together with the title background, so the two read as one
      // bar.
      linearTitleBac.setAlpha(alpha);
      view_title_bar_fix.setAlpha(alpha);
    }
  }

  /**
   * 计算滚动的幅度
   */
  private int computeScrollOffset() {
    // The offset is an estimate that treats every row above the first visible one as tall as row
    // 0.
    int position = layoutManager.findFirstVisibleItemPosition();
    View firstVisibleChildView = layoutManager.findViewByPosition(position);
    // 第一项可见时记录其高度
    if (position == 0) {
      itemHeight = firstVisibleChildView.getHeight();
    }
    // Example: row 0 was 900 px tall, row 2 is first visible with top -100, giving 2 * 900 + 100 =
    // 1900. Before row 0 is measured, itemHeight is 0 and only -top counts.
    return position * itemHeight - firstVisibleChildView.getTop();
  }

  private void updateIndicatorSelection(int position) {
    //如果图文详情没有，分割线也不应存在
    if (picList == null) {
      // A null list is replaced by an empty one, so the third indicator is then hidden.
      picList = new ArrayList<>();
    }
    // The third indicator and its divider are shown only when detail pictures exist.
    if (picList != null && !picList.isEmpty() && picList.size() > 0) {
      linear_detail_indicator3.setVisibility(View.VISIBLE);
      v_detail_indicator3_cut.setVisibility(View.VISIBLE);
    } else {
      linear_detail_indicator3.setVisibility(View.GONE);
      v_detail_indicator3_cut.setVisibility(View.GONE);
    }
    // Rows 0 to 3 select the first indicator, row 4 the second, rows 5 up to n+5 the third and n+6
    // on the fourth, where n is the adapter's detail picture count; with n = 3 those are 5-8 and 9
    // on. Position -1 matches no branch and leaves the highlight unchanged.
    if (position >= 0 && position < 4) {
      // The selected label gets color_big_title at 15 sp and the others get color_goods_name at 14
      // sp; only the selected underline is visible.
      tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_big_title));
      tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator1.setTextSize(15);
      tv_detail_indicator2.setTextSize(14);
      tv_detail_indicator3.setTextSize(14);
      tv_detail_indicator4.setTextSize(14);

      // Labels hidden when no pictures exist are made visible again here, but the third container
      // stays GONE while the list is empty.
      tv_detail_indicator1.setVisibility(View.VISIBLE);
      tv_detail_indicator3.setVisibility(View.VISIBLE);
      tv_detail_indicator4.setVisibility(View.VISIBLE);
      view_detail_indicator1.setVisibility(View.VISIBLE);
      view_detail_indicator2.setVisibility(View.INVISIBLE);
      view_detail_indicator3.setVisibility(View.INVISIBLE);
      view_detail_indicator4.setVisibility(View.INVISIBLE);
    } else if (4 == position) {
      tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_big_title));
      tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator1.setTextSize(14);
      tv_detail_indicator2.setTextSize(15);
      tv_detail_indicator3.setTextSize(14);
      tv_detail_indicator4.setTextSize(14);

      view_detail_indicator1.setVisibility(View.INVISIBLE);
      view_detail_indicator2.setVisibility(View.VISIBLE);
      view_detail_indicator3.setVisibility(View.INVISIBLE);
      view_detail_indicator4.setVisibility(View.INVISIBLE);
    } else if (5 <= position && position < (adapter.getDetailPicList().size() + 6)) {
      tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_big_title));
      tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator1.setTextSize(14);
      tv_detail_indicator2.setTextSize(14);
      tv_detail_indicator3.setTextSize(15);
      tv_detail_indicator4.setTextSize(14);

      view_detail_indicator1.setVisibility(View.INVISIBLE);
      view_detail_indicator2.setVisibility(View.INVISIBLE);
      view_detail_indicator3.setVisibility(View.VISIBLE);
      view_detail_indicator4.setVisibility(View.INVISIBLE);
    } else if (position >= (adapter.getDetailPicList().size() + 6)) {
      tv_detail_indicator1.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator2.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator3.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_goods_name));
      tv_detail_indicator4.setTextColor(getActivity().getApplicationContext().getResources()
          .getColor(R.color.color_big_title));
      tv_detail_indicator1.setTextSize(14);
      tv_detail_indicator2.setTextSize(14);
      tv_detail_indicator3.setTextSize(14);
      tv_detail_indicator4.setTextSize(15);

      view_detail_indicator1.setVisibility(View.INVISIBLE);
      view_detail_indicator2.setVisibility(View.INVISIBLE);
      view_detail_indicator3.setVisibility(View.INVISIBLE);
      view_detail_indicator4.setVisibility(View.VISIBLE);
    }
  }

  private void updateIndicatorVisibility(List<DetailPicBean> tmpList) {
    // Run on every picture response, including null or empty ones, so the third indicator matches
    // the loaded pictures.
    if (tmpList != null && !tmpList.isEmpty() && tmpList.size() > 0) {
      linear_detail_indicator3.setVisibility(View.VISIBLE);
      v_detail_indicator3_cut.setVisibility(View.VISIBLE);
      tv_detail_indicator3.setVisibility(View.VISIBLE);
    } else {
      linear_detail_indicator3.setVisibility(View.GONE);
      v_detail_indicator3_cut.setVisibility(View.GONE);
      view_detail_indicator3.setVisibility(View.INVISIBLE);
      tv_detail_indicator3.setVisibility(View.INVISIBLE);
    }
    // The other three indicators are always shown, whatever the picture list holds.
    linear_detail_indicator1.setVisibility(View.VISIBLE);
    linear_detail_indicator2.setVisibility(View.VISIBLE);
    linear_detail_indicator4.setVisibility(View.VISIBLE);
  }

  private void bindGoodsDetail(GoodsDetailNewBean goodsNarrowBean) {
    // isTmall chooses both the platform name and the fallback price label.
    int isTmall = goodsNarrowBean.getIs_tmall();
    String platformName = GOODS_TAOBAO_DES;
    String priceDesc = goodsNarrowBean.getGoods_price_type();
    if (isTmall == GOODS_IS_TMALL) {
      platformName = GOODS_TMALL_DES;
    }
    // An empty price type from the server becomes "天猫价" or "淘宝价" by platform.
    if (TextUtils.isEmpty(priceDesc)) {
      if (isTmall == GOODS_IS_TMALL) {
        priceDesc = "天猫价";
      } else {
        priceDesc = "淘宝价";
      }
    }
    /* 主图和基础信息 */
    picSection = new GoodsInfoModel();
    String videoStr = goodsNarrowBean.getVideo_url();
    List<String> picUrls = goodsNarrowBean.getPic_list();
    // 视频在前，其后为各张主图
    List<LocalGoodsResourceBean> beans = new ArrayList<>();
    // A video entry of type 3 comes first only when a video URL and at least one picture exist,
    // using the first picture with it; then each picture adds a type-1 entry. A video with 2
    // pictures gives 3 entries, and a video with no pictures gives none.
    if (!TextUtils.isEmpty(videoStr) && picUrls != null && !picUrls.isEmpty()) {
      LocalGoodsResourceBean videoBean = new LocalGoodsResourceBean(3,
          picUrls.get(0), videoStr);
      beans.add(videoBean);
    }
    if (picUrls != null && !picUrls.isEmpty()) {
      for (String url : picUrls) {
        LocalGoodsResourceBean reBean = new LocalGoodsResourceBean(
            1, url);
        beans.add(reBean);
      }
    }
    picSection.setResources(beans);
    picSection.setTitle(goodsNarrowBean.getTitle());
    picSection.setAllowance(goodsNarrowBean.getAllowance());

    // picSection is a new object, so the adapter must be handed it again; any list set on the old
    // model is not carried over.
    adapter.setGoodsInfo(picSection);

    labelSection = new GoodsIdInfoModel();
    // The id comes from the goodsDetail field, which loadArguments sets to the same bean passed in
    // here.
    labelSection.setId(goodsDetail.getId());
    labelSection.setLabel(goodsNarrowBean.getLabel());
    adapter.setGoodsIdInfo(labelSection);

    /* 价格，优惠券等区域 */
    priceSection = new GoodsPriceInfo();
    // The price section uses the intent bean's id and origin, not the bean's goods_id.
    priceSection.setId(goodsId);
    priceSection.setOrigin(origin);
    priceSection.setIsTmall(isTmall);
    priceSection.setPlatformName(platformName);
    priceSection.setTitle(goodsNarrowBean.getTitle());
    priceSection.setGoodsPriceText(goodsNarrowBean.getGoods_price_text());
    priceSection.setPrice(goodsNarrowBean.getPrice());
    priceSection.setGoodsSaleText(goodsNarrowBean.getGoods_sale_text());
    priceSection.setSellNum(goodsNarrowBean.getSell_num());
    priceSection.setGoodsPriceType(priceDesc);
    priceSection.setOriginalPrice(goodsNarrowBean.getOriginal_price());
    List<String> tags = goodsNarrowBean.getGoods_tag();
    priceSection.setGoodsTag(tags);
    priceSection.setQuanPrice(goodsNarrowBean.getQuan_price());
    String quanTimeStr =
        goodsNarrowBean.getQuan_start_time() + "-" + goodsNarrowBean.getQuan_time();
    priceSection.setQuanTime(quanTimeStr);
    priceSection.setUrl(goodsNarrowBean.getUrl());
    priceSection.setStartTime(goodsNarrowBean.getStart_time());
    priceSection.setGoodsEndTime(goodsNarrowBean.getGoods_end_time());
    priceSection.setGoodsQuanText(goodsNarrowBean.getGoods_quan_text());
    priceSection.setRedPacket(goodsNarrowBean.getRed_packet());
    priceSection.setDetails(goodsNarrowBean.getDetails());
    priceSection.setShareCount(goodsNarrowBean.getShare_count());
    // Rebate fields are set only when the rebate parses above 0; otherwise the fresh model keeps
    // its defaults.
    if (MoneyUtil.parseDouble(goodsNarrowBean.getRebateStr()) > 0) {
      priceSection.setRebateStr("¥" + goodsNarrowBean.getRebateStr());
      priceSection.setShowUltimateRebate(goodsNarrowBean.getShow_ultimate_rebate());
      priceSection.setUltimateRebate(goodsNarrowBean.getUltimate_rebate());
    }
    priceSection.setSpecialText(goodsNarrowBean.getSpecial_text());
    adapter.setGoodsPriceInfo(priceSection);
  }

  /*
   * ================================================
   * API返回数据段
   * ================================================
   */

  @Override
  public void showError(Throwable e) {
    // Errors are left to the base fragment's handling.
    super.showError(e);
  }

  /**
   * 商品"评论简介"的数据绑定
   */
  @Override
  public void showCommentIntro(CommentIntroResponse intro) {
    /* 评论简介 */
    commentIntro = intro;
    // A missing intro or one with a total count of 0 is passed to the adapter as null.
    if (commentIntro != null && commentIntro.getTotalCount() != 0) {
      adapter.setCommentIntro(commentIntro);
    } else {
      adapter.setCommentIntro(null);
    }
  }

  /**
   * 店铺信息获取成功
   */
  @Override
  public void showShopInfo(ShopInfoResponse.Shop shop) {
    /* 获得店铺数据 */
    if (shop != null) {
      shopSection = new GoodsCommentInfo();
      shopSection.setShop(shop);
      adapter.setShopInfo(shopSection);
    }
  }

  /**
   * 图文详情加载成功
   */
  @Override
  public void showPicList(List<DetailPicBean> picBeans) {
    /* 图文详情 */
    picList = picBeans;

    // The indicator visibility follows the response even when it is null or empty, but the list
    // rows change only for a non-empty one.
    updateIndicatorVisibility(picList);

    if (picList != null && !picList.isEmpty()) {
      // The same detailPicSection object is reused and given the new list before being handed to
      // the adapter again.
      detailPicSection.setPicList(picList);
      adapter.setDetailPics(detailPicSection);
      // Inserting rows resets the title to fully transparent; the true alpha returns only with the
      // next scroll event.
      setTitleAlpha(0.0f);
    }
  }

  /**
   * 推荐信息加载成功
   */
  @Override
  public void showRecommend(RecommendHotBean recommendBean) {
    /* 你可能还喜欢 */
    if (recommendBean != null) {
      recommendSection = new DetailExtraInfoModel();
      recommendSection.setSales(recommendBean.getSales());
      // Only the sales figure is copied from the response; the title is again reset to
      // transparent.
      adapter.setExtraInfo(recommendSection);
      setTitleAlpha(0f);
    }
  }

  /**
   * 其他人还买了 返回成功
   */
  @Override
  public void showOthersBuy(List<DetailOthersBuyBean> buyList) {
    /* 其他人还买了 */
    if (buyList != null && !buyList.isEmpty()) {
      // Other buyers' items are stored on the current picture section and that section is pushed
      // again; a null or empty list changes nothing.
      if (picSection != null) {
        picSection.setOthersBuyList(buyList);
        adapter.setGoodsInfo(picSection);
      }
    }
  }

}
