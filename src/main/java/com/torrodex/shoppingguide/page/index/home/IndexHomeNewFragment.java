/*
 * Runs the home screen: a header with search, sign-in and message entries, a tab strip over a
 * paging view, a category picker that drops down over the pages, floating buttons and a login
 * prompt. The fragment holds the views and handles clicks and lifecycle callbacks.
 * IndexHomePresenter, created in createPresenter, reaches the views through the IndexHomeView
 * getters at the end. Views are found twice: inflateLayout keeps some in static fields exposed by
 * static getters, and ButterKnife fills the annotated fields in onCreateView. The presenter must
 * exist before initViews, onLoadData and the retry button use it. Login changes arrive over
 * EventBus between onCreateView and onDestroyView.
 */
package com.torrodex.shoppingguide.page.index.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.GuideApplication;
import com.torrodex.shoppingguide.push.tag.PushTagManager;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.model.SystemDt;
import com.torrodex.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.personal.msg.MessageActivity;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.stat.agent.PageStatAgent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.torrodex.shoppingguide.widget.HomeLoginTipView;
import com.torrodex.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.storage.LocalStorage;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Static and set in onCreateView, so it holds the float base of the most recently created view
     * and stays readable through getLinearFloatBase.
     */
    public static LinearLayout linearFloatBase;
    /**
     * 分割线
     */
    private static View lineSnapTop;
    /**
     * These static views are reassigned on each inflateLayout call and read through the static
     * getters below without a fragment instance.
     */
    private static View lineSnapBottom;
    private static LinearLayout strategyBase;
    /**
     * 悬浮Banner
     */
    static LinearLayout dragFloatViewIndexAd;
    /**
     * 悬浮广告图片
     */
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    /**
     * 悬浮按钮计数
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    /**
     * 置顶
     */
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    /**
     * 登录提示
     */
    @Bind(R.id.login_tip_view)
    HomeLoginTipView homeLoginTipView;
    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    AppCompatButton img_index_home_not_sign_pic;
    @Bind(R.id.img_index_home_not_sign_pic2)
    AppCompatButton img_index_home_not_sign_pic2;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.layout_title_style4_base)
    View layoutTitleStyle4Base;
    @Bind(R.id.search_edit_border_layout)
    LinearLayout search_edit_border_layout;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.linear_index_home_msg_base2)
    LinearLayout linear_index_home_msg_base2;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.index_home_category_root)
    RelativeLayout index_home_category_root;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * 头部菜单栏
     */
    @Bind(R.id.index_home_search_base)
    LinearLayout indexHomeNewTopBase;
    @Bind(R.id.index_home_new_sub_base)
    LinearLayout index_home_new_sub_base;
    /**
     * 首页数据展示
     */
    @Bind(R.id.index_home_view_pager)
    HackyViewPager indexHomeViewPager;
    /**
     * 悬浮关闭按钮
     */
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    /**
     * 分类选择提示布局
     */
    @Bind(R.id.linear_index_home_category_pick_remind)
    LinearLayout linearIndexHomeCategoryPickRemind;
    /**
     * 展开、收起 导航类目展示
     */
    @Bind(R.id.img_index_home_category_pick_pic)
    ImageView imgIndexHomeDeploy;
    /**
     * 分类选择-pop层 - 分类前面
     */
    @Bind(R.id.index_home_category_pop_base)
    LinearLayout linearIndexHomePopBase;
    /**
     * 分类选择-pop层
     */
    @Bind(R.id.index_home_grid_pop_category)
    MyGridView gridViewIndexHomePop;
    /**
     * 分类选择pop-关闭布局
     */
    @Bind(R.id.index_home_v_pop_close)
    View viewIndexHomePopClose;
    /**
     * 状态类目-0收缩 1展开
     */
    private int popState;
    /**
     * 展开、收起动画
     */
    private Animation popAnimation;

    /**
     * Null until initViews inflates the tab layout, so getTabLayout returns null before then.
     */
    private CustomTabLayout tabLayout;

    /**
     * Created by createPresenter. startPresenter and stopPresenter allow it to be null, while the
     * other uses assume it exists.
     */
    private IndexHomePresenter presenter;

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatViewIndexAd() {
        return dragFloatViewIndexAd;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * The tag goes into the arguments Bundle under "tag", so it survives the system recreating the
     * fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean isActive = false;
    /**
     * Mirrors the last request made to setCategoryPopVisible and is static so it can be read
     * without the fragment. It changes even when a hide request finds the pop already off screen.
     */
    public static boolean isCategoryPopShown = false;

    private int statusBarHeight;


    /**
     * Returns whether the key was consumed. It returns false only for the back key while the
     * category pop base is not shown, so the host can handle back itself. A back press with the
     * pop shown closes the pop and returns true. Any other key code also returns true, as does an
     * exception thrown while checking.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (linearIndexHomePopBase.isShown()) {
                    setCategoryPopVisible(false);
                } else {
                    res = false;
                }
            } catch (Exception ignored) {
            }

        }
        return res;
    }

    /**
     * The null check covers calls that arrive before createPresenter has run.
     */
    public void startPresenter() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public void stopPresenter() {
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so that view must contain every id
        // the binder requires.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so login events reach Event only
        // while the view exists.
        EventBus.getDefault().register(this);
        linearFloatBase = view.findViewById(R.id.linear_float_base);
        // A view not yet added to a parent has null params, which become wrap-content params
        // first. Existing margin params keep their other margins and get only a 10dp right margin.
        // Any other params have their width and height copied into new margin params whose only
        // margin is 10dp on the right.
        ViewGroup.LayoutParams layoutParams = linearFloatBase.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ViewGroup.MarginLayoutParams params = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.rightMargin = DensityUtil.dp2px(10);
        } else {
            params = new ViewGroup.MarginLayoutParams(layoutParams);
            params.setMargins(0, 0, DensityUtil.dp2px(10), 0);
        }

        linearFloatBase.setLayoutParams(params);
        refreshLoginTip();
        // The failure view is inflated without a parent, so its root's own layout params are not
        // applied. Its button retries through presenter.loadData.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_network_error_view, null);
        View button = errorView.findViewById(R.id.button);
        button.setOnClickListener((v) -> presenter.loadData());
        load_status_view.setCustomFailedView(errorView);
        return view;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set here and read by applyThemeColors, so the static lookups and the theming
        // must follow this inflation. Each call overwrites the statics with views from the new
        // layout.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);

        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);

        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewIndexAd = rootView.findViewById(R.id.drag_float_view_index_ad);
        applyThemeColors();
    }

    @SuppressLint("RestrictedApi")
    private void applyThemeColors() {
        //回到顶部按钮
        ImageView backTopImg = rootView.findViewById(R.id.backTopImg);
        // An image address stored under the key backTopImg replaces the default to-top icon. A
        // missing or empty value falls back to the bundled drawable.
        String backTopImgStr = LocalStorage.getInstance(getContext()).getString("backTopImg");
        if (!TextUtils.isEmpty(backTopImgStr)) {
            PicLoadUtil.loadImageWithPlaceholder(getContext(), backTopImgStr, backTopImg);
        } else {
            PicLoadUtil.loadResourceImage(getContext(), R.drawable.icon_norm_to_top, backTopImg);
        }
        TextView tvAppTitle = rootView.findViewById(R.id.index_home_top_search_app_title);
        tvAppTitle.setText(LoginUtil.getAppName(GuideApplication.getAppContext()));
        SystemDt.DataEntity.CustomColorEntity customColorEntity = GuideApplication.getSystemDt().getCustomColor();

        // Theming needs at least three configured colors and uses only the third, at index 2. A
        // list of two colors, or no custom color entity at all, leaves every view with its layout
        // colors. Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        if (customColorEntity != null && customColorEntity.getColor() != null && customColorEntity.getColor().size() > 2) {

            // The one color serves as background tint for the buttons and as text color for the
            // labels and the app title.
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(customColorEntity.getColor().get(2)));
            int textColor = Color.parseColor(customColorEntity.getColor().get(2));

            //改变颜色的控件。最好是匹配的上的
            //消息
            AppCompatButton msgImg = rootView.findViewById(R.id.msgImg);
            TextView msgText = rootView.findViewById(R.id.msgText);
            msgImg.setSupportBackgroundTintList(colorStateList);
            msgText.setTextColor(textColor);

            //无签到
            AppCompatButton signImg = rootView.findViewById(R.id.img_index_home_not_sign_pic);
            TextView signText = rootView.findViewById(R.id.tv_index_home_not_sign_remind);
            signImg.setSupportBackgroundTintList(colorStateList);
            signText.setTextColor(textColor);

            AppCompatButton notSignImg2 = rootView.findViewById(R.id.img_index_home_not_sign_pic2);
            notSignImg2.setSupportBackgroundTintList(colorStateList);


            AppCompatButton msgImg2 = rootView.findViewById(R.id.style4_msg_img);
            msgImg2.setSupportBackgroundTintList(colorStateList);

            tvAppTitle.setTextColor(textColor);
        }
    }

    /**
     * Reads the application label from the package manager. It returns null for a null context or
     * when the lookup throws.
     */
    public String getAppName(Context context) {
        String appName = null;
        if (context != null) {
            try {
                appName = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return appName;
    }

    @Override
    public void createPresenter() {
        // Passes this fragment as the IndexHomeView from which the presenter reaches the views.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Refresh and sign-status loading run together. Any exception is logged and not rethrown.
        try {
            presenter.refresh();
            presenter.loadSignStatus();
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The header is padded by the status bar height so its content starts below the status
        // bar.
        statusBarHeight = DensityUtil.getStatusBarHeight();
        indexHomeNewTopBase.setPadding(0, statusBarHeight, 0, 0);

        // The tab layout is inflated against the frame to get layout params, but it is attached by
        // hand and then found inside the frame. tabLayout must be set before the presenter calls
        // below.
        View tabView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false);
        frame_index_home_tab_base.addView(tabView);
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28));

        // Order is start, then tab setup, then data load, then event binding. The click listeners
        // below are attached only after these calls.
        presenter.start();
        presenter.initTabs();
        presenter.loadData();
        presenter.bindEvents();
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        img_index_home_not_sign_pic2.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        linear_index_home_msg_base2.setOnClickListener(this);
        //展开、收起 分类选择 初始化状态
        imgIndexHomeDeploy.setImageResource(R.drawable.icon_index_home_category_btn);
        // popState 0 means collapsed and 1 means expanded, and setCategoryPopVisible moves it
        // between them.
        popState = 0;
        viewIndexHomePopClose.setOnClickListener(v -> setCategoryPopVisible(false));
        //关闭分类选择
        linearIndexHomePopBase.setOnClickListener(v -> setCategoryPopVisible(false));
        //展开、收起 分类选择
        imgIndexHomeDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each expansion calls initCategoryPop again, so presenter.initCategories runs and
                // the item listener is reset every time the pop opens.
                if (popState == 0) {
                    initCategoryPop();
                    setCategoryPopVisible(true);
                } else if (popState == 1) {
                    // Only this collapse path makes the pager non-focusable. The other paths that
                    // close the pop leave its focusability unchanged.
                    setCategoryPopVisible(false);
                    indexHomeViewPager.setFocusable(false);
                }
            }
        });
        indexHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        // Runs the same refresh as onLoadData plus the login tip, but any failure is dropped
        // without logging.
        try {
            presenter.refresh();
            presenter.loadSignStatus();
            refreshLoginTip();
        } catch (Exception e) {
        }
    }

    /**
     * On show it sets the close icon, makes the pop base visible, animates the grid in, shows the
     * pick reminder, sets popState to 1, and hides the float button and the floating ad. On hide
     * it always swaps back to the open icon. Only if the pop base is on screen does it also
     * restore the ad, animate the grid out and set popState to 0. relativeFloatBtn is not restored
     * here.
     */
    private void setCategoryPopVisible(boolean showPop) {
        // Set before either path runs, so it turns false even when the hide path finds nothing on
        // screen and leaves popState unchanged.
        isCategoryPopShown = showPop;
        if (showPop) {
            imgIndexHomeDeploy.setImageResource(R.drawable.icon_index_home_category_close);
            linearIndexHomePopBase.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridViewIndexHomePop.startAnimation(popAnimation);
            linearIndexHomeCategoryPickRemind.setVisibility(View.VISIBLE);
            popState = 1;
            relativeFloatBtn.setVisibility(View.INVISIBLE);
            dragFloatViewIndexAd.setVisibility(View.GONE);
        } else {
            imgIndexHomeDeploy.setImageResource(R.drawable.icon_index_home_category_btn);
            // isShown is false when the view or any of its ancestors is not visible, so hiding an
            // already-gone pop changes only the icon and the flag.
            if (linearIndexHomePopBase.isShown()) {
                dragFloatViewIndexAd.setVisibility(View.VISIBLE);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridViewIndexHomePop.startAnimation(popAnimation);
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        linearIndexHomeCategoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewIndexHomePopClose.setClickable(true);
                        // The pop base is removed only when the dismiss animation ends, so the
                        // grid stays visible while it animates out.
                        linearIndexHomePopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popState = 0;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Page statistics start with an empty page name each time the fragment becomes visible.
        PageStatAgent.onPageStart(activity.getApplicationContext(), "");
        try {
            presenter.refresh();
            presenter.loadSignStatus();
            refreshLoginTip();
        } catch (Exception e) {
        }
        // The listener hears about visibility only after the refresh has run.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // On hide, the listener is told before the presenter pauses.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pause();
        } catch (Exception e) {
        }
    }

    /**
     * Holds at most one listener, and null means no callback is made.
     */
    private VisibilityListener visibilityListener;

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onNewIntent(Intent intent) {

        LogUtil.d("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE string and the serialized intentBean must be present, or the
        // intent is ignored. Type 6 closes the pop and hands the bean's URL to the presenter. Type
        // 13 jumps to page 0 without animation and forwards the whole intent to that page's child
        // fragment. Any other type does nothing.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.d("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            switch (intentDataBean.getType()) {
                case 6:
                    String url = intentDataBean.getUrl();
                    setCategoryPopVisible(false);
                    presenter.openUrl(url);
                    break;
                case 13:
                    // The page switch comes first so child fragment 0 is current when it receives
                    // the intent.
                    indexHomeViewPager.setCurrentItem(0, false);
                    presenter.getChildFragment(0).onNewIntent(intent);
                    break;
            }
        }

    }

    /**
     * Runs on the main thread because it touches views. Every LoginPoster posted while the
     * fragment is registered refreshes the tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginPoster poster) {
        refreshLoginTip();
    }

    private void refreshLoginTip() {
        // Acts only when LoginUtil reports a login or a login status of 1. The tip is then hidden
        // if LoginManager says the user is logged in and shown otherwise, and its button opens
        // LoginActivity. If neither condition holds, the tip keeps its current visibility and
        // listener.
        if (LoginUtil.isLoggedIn(requireContext())
                || LoginUtil.getLoginStatus(requireContext()) == 1) {
            homeLoginTipView.setVisibility(LoginManager.getInstance().isLogin(requireContext()) ? View.GONE : View.VISIBLE);
            homeLoginTipView.setOnLoginClickListener(v -> {
                startActivity(LoginActivity.newIntent(requireContext()));
            });
        }

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the annotated fields, so nothing may use them after this point. The
        // static views taken in inflateLayout keep their references.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PushTagManager.setTag("-1");
        // Checked first, so unregister runs only for a subscriber that is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isActive = false;
    }


    private void selectCategoryPage(int position) {
        setCategoryPopVisible(false);
        // The grid position is used directly as the pager index, so the grid's items must be in
        // the same order as the pager's pages.
        indexHomeViewPager.setCurrentItem(position, true);
    }

    private void initCategoryPop() {
        presenter.initCategories();
        gridViewIndexHomePop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectCategoryPage(position);
                // Runs after the pop is hidden. Because the hide path leaves relativeFloatBtn
                // alone, this line keeps it invisible after a pick.
                relativeFloatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Two sign-in views share openSignIn and two message views share openMessageCenter. Any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            case R.id.img_index_home_not_sign_pic2:
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                openMessageCenter();
                break;
            case R.id.linear_index_home_msg_base2:
                openMessageCenter();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索
     */
    private void onSearchClick() {
        setCategoryPopVisible(false);
        presenter.openSearch();
    }

    /**
     * 消息
     */
    private void openMessageCenter() {
        // Closes the pop and records a click event, then opens messages for a logged-in user and
        // the login screen otherwise.
        setCategoryPopVisible(false);

        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEventType("click");
        analyticsEvent.setEventName("");
        analyticsEvent.setId("");
        analyticsEvent.setType("normal");
        AnalyticsHelper.trackEvent(
                requireContext().getApplicationContext(),
                analyticsEvent.getEventType(),
                analyticsEvent.getEventName(),
                analyticsEvent.getId(),
                analyticsEvent.getType(),
                analyticsEvent.getProperties());

        // The route travels in an IntentDataBean under the key intentBean, the same key
        // onNewIntent reads.
        String eventRoute = AnalyticsHelper.appendRoute(false, analyticsEvent.getId(), analyticsEvent.getEventName());
        if (LoginManager.getInstance().isLogin(requireContext().getApplicationContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            activity.startActivity(LoginActivity.newIntent(activity));
        }
    }

    /**
     * 签到
     */
    private void openSignIn() {
        setCategoryPopVisible(false);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEventType("click");
        analyticsEvent.setEventName("");
        analyticsEvent.setId("");
        analyticsEvent.setType("normal");
        AnalyticsHelper.trackEvent(
                requireContext().getApplicationContext(),
                analyticsEvent.getEventType(),
                analyticsEvent.getEventName(),
                analyticsEvent.getId(),
                analyticsEvent.getType(),
                analyticsEvent.getProperties());

        AnalyticsHelper.appendRoute(false, analyticsEvent.getId(), analyticsEvent.getEventName());

        // Logged-in users go to the sign-in screen and everyone else goes to login.
        if (LoginManager.getInstance().isLogin(requireContext().getApplicationContext())) {
            activity.startActivity(SignInNewActivity.newIntent(activity));
        } else {
            activity.startActivity(LoginActivity.newIntent(activity));
        }
    }

    /**
     * 搜索词
     */
    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    /**
     * These IndexHomeView getters are how the presenter reaches the views. The ones backed by
     * ButterKnife fields return null after onDestroyView, and those backed by static fields do
     * not.
     */
    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLinear() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getTitleStyle4Base() {
        return layoutTitleStyle4Base;
    }

    @Override
    public View getNotSignButton2() {
        return img_index_home_not_sign_pic2;
    }

    @Override
    public LinearLayout getTopBase() {
        return indexHomeNewTopBase;
    }

    @Override
    public LinearLayout getSubBase() {
        return index_home_new_sub_base;
    }

    @Override
    public RelativeLayout getCategoryRoot() {
        return index_home_category_root;
    }

    @Override
    public LinearLayout getSearchBorderLayout() {
        return search_edit_border_layout;
    }

    @Override
    public LinearLayout getMsgBase() {
        return linear_index_home_msg_base;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static view from inflateLayout, found by the same id as the bound
     * index_home_strategy_base, so it stays non-null after unbinding.
     */
    @Override
    public LinearLayout getStrategyBaseView() {
        return strategyBase;
    }


    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Returns the same view as getTopBase.
     */
    @Override
    public LinearLayout getTopBaseLayout() {
        return indexHomeNewTopBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return indexHomeViewPager;
    }

    /**
     * Returns null until initViews has run.
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getGridView() {
        return gridViewIndexHomePop;
    }

    /**
     * Returns the static field set in onCreateView rather than a bound one.
     */
    @Override
    public LinearLayout getLinearFloatBase() {
        return linearFloatBase;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContentView() {
        return imageFloatContent;
    }

    @Override
    public LoadStatusView getLoadStatusView() {
        return load_status_view;
    }

}
