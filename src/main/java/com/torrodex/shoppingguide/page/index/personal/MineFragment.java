package com.torrodex.shoppingguide.page.index.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.manager.UserLevelDictionary;
import com.torrodex.shoppingguide.model.ActivityListVo;
import com.torrodex.shoppingguide.model.db.Update_Info_Bean;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.detail.GoodsShareListActivity;
import com.torrodex.shoppingguide.page.favorite.CollectGoodsListActivity;
import com.torrodex.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MGuidanceData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.page.index.home.tmp.HomePageSelectedData;
import com.torrodex.shoppingguide.page.index.home.tmp.PictureNavigationData;
import com.torrodex.shoppingguide.page.index.home.tmp.PicturePuzzleData;
import com.torrodex.shoppingguide.page.index.personal.contract.MineContract;
import com.torrodex.shoppingguide.page.index.personal.presenter.MinePresenter;
import com.torrodex.shoppingguide.page.index.personal.components.ActivitiesView;
import com.torrodex.shoppingguide.page.index.personal.components.BannerView;
import com.torrodex.shoppingguide.page.index.personal.components.EarningsView;
import com.torrodex.shoppingguide.page.index.personal.components.HotProxyAreaView;
import com.torrodex.shoppingguide.page.index.personal.components.JigsawPuzzleStyle2View;
import com.torrodex.shoppingguide.page.index.personal.components.JigsawPuzzleStyle3View;
import com.torrodex.shoppingguide.page.index.personal.components.JigsawPuzzleStyle4View;
import com.torrodex.shoppingguide.page.index.personal.components.MineToolsView;
import com.torrodex.shoppingguide.page.index.personal.components.PersonalTKToolsView;
import com.torrodex.shoppingguide.page.index.personal.components.PictureNavigationView;
import com.torrodex.shoppingguide.page.index.shogakuin.NewCourseActivity;
import com.torrodex.shoppingguide.page.order.OrderListActivity;
import com.torrodex.shoppingguide.page.order.OrderSearchActivity;
import com.torrodex.shoppingguide.page.personal.fans.FansTabActivity;
import com.torrodex.shoppingguide.page.personal.intro.NewUserIntroActivity;
import com.torrodex.shoppingguide.page.personal.invite.InviteActivity;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.torrodex.shoppingguide.page.personal.verify.InputInviteCodeActivity;
import com.torrodex.shoppingguide.page.point.PointStoreNewActivity;
import com.torrodex.shoppingguide.page.proxy.EarningsDetailActivity;
import com.torrodex.shoppingguide.page.proxy.EarningsWithdrawActivity;
import com.torrodex.shoppingguide.page.user0719.page.personal.UserFeedbackActivity;
import com.torrodex.shoppingguide.page.user0719.page.user.SignInNewActivity;
import com.torrodex.shoppingguide.page.web.WebViewNativeActivity;
import com.torrodex.shoppingguide.util.collection.split.ListSplitUtil;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.auth.TbAuthUtil;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.util.update.ApkChecker;
import com.torrodex.shoppingguide.util.update.ApkInstaller;
import com.torrodex.shoppingguide.util.update.ApkPathUtil;
import com.torrodex.shoppingguide.util.update.UpdateParams;
import com.torrodex.shoppingguide.widget.CircleImageView;
import com.torrodex.shoppingguide.widget.dialog.CommonShareDialogFragment1;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.share.ShareHelper;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.entity.PersonalTkConfigBean;
import com.dtk.lib_base.entity.PersonalToolsBean;
import com.dtk.lib_base.entity.PointInfoBean;
import com.dtk.lib_base.entity.ProxyMineEarningsModel;
import com.dtk.lib_base.entity.ProxyMineTopUserModel;
import com.dtk.lib_base.entity.ResponseSearchBanner;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.entity.user.User_Info;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.point.PointInfoUtil;
import com.dtk.lib_base.text.StringUtil;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.utils.StatusBarHelper;
import com.dtk.lib_base.utinity.MoneyUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.dialog.home.AppUpdateRemindDialogFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class MineFragment extends BaseMvpFragment implements
        MineContract.MineView {

    /**
     * Jump-type codes read by handleToolJump's switch. This one is negative, so it cannot collide
     * with the 0 to 11 range used by the other JUMP_TYPE_* codes; toJumpType produces it for
     * server key 7.
     */
    public static final int JUMP_TYPE_ORDER_SEARCH = -1;

    /**
     * The MODULE_* and VIEW_* constants form one run of hex values from 0x6F to 0x78, so no two
     * are equal. MODULE_* values are stored as the moduleType of a HomePickData entry; VIEW_*
     * values are only used as keys of moduleViewMap.
     */
    private static final int MODULE_JIGSAW_4 = 0X72; // 拼图样式4
    private static final int MODULE_GUIDANCE = 0X73; // 图文导航
    /**
     * Key of moduleViewMap for the earnings view. showEarnings and refreshUserState reach that
     * view through updateEarningsView.
     */
    private static final int VIEW_EARNINGS = 0X74; // 收益
    private static final int VIEW_HOT_PROXY = 0X75; // 热门代理
    private static final int VIEW_TK_TOOLS = 0X76; // 淘客工具
    private static final int VIEW_ACTIVITIES = 0X77; // 活动专题
    private static final int VIEW_MINE_TOOLS = 0X78; // 自定义工具

    public static final int MAX_PAGE_ID = 10000;
    /**
     * The assembly loop in loadHomeData maps a picture module's number 1, 2, 3 or 4 to
     * MODULE_BANNER, MODULE_JIGSAW_2, MODULE_JIGSAW_3 or MODULE_JIGSAW_4; any other number gives
     * moduleType 0.
     */
    private static final int MODULE_BANNER = 0X6F; // 轮播图
    private static final int MODULE_JIGSAW_2 = 0X70; // 拼图样式2
    private static final int MODULE_JIGSAW_3 = 0X71; // 拼图样式3
    /**
     * toJumpType produces COLLECT, FOOTPRINT, SHARE_APP, FEEDBACK, CHECK_UPDATE, JUMP_PAGE,
     * ORDER_SEARCH, CUSTOMER_SERVICE or -10000. WEB_PAGE, INVITE_FRIEND, SHARE_LIST,
     * NEW_USER_INTRO and POINT_STORE still have cases in handleToolJump for any item that carries
     * them.
     */
    public static final int JUMP_TYPE_POINT_STORE = 11; //  积分中心
    public static final int JUMP_TYPE_WEB_PAGE = 0;
    public static final int JUMP_TYPE_CUSTOMER_SERVICE = 1; //  在线客服
    public static final int JUMP_TYPE_SHARE_APP = 2; //  分享给朋友
    public static final int JUMP_TYPE_FEEDBACK = 3; //  意见反馈
    public static final int JUMP_TYPE_JUMP_PAGE = 4;
    public static final int JUMP_TYPE_CHECK_UPDATE = 5; //  检查更新
    public static final int JUMP_TYPE_INVITE_FRIEND = 6;
    public static final int JUMP_TYPE_SHARE_LIST = 7;
    public static final int JUMP_TYPE_NEW_USER_INTRO = 8; //  新人专享
    public static final int JUMP_TYPE_COLLECT = 9; //  我的收藏
    public static final int JUMP_TYPE_FOOTPRINT = 10; //  我的足迹

    @Bind(R.id.icon_setting)
    ImageView icon_setting;
    @Bind(R.id.img_personal_user_logo)
    CircleImageView img_personal_user_logo;
    @Bind(R.id.layout_content)
    LinearLayout layout_content;
    @Bind(R.id.tv_invite_code)
    AppCompatTextView tv_invite_code;
    /**
     * Gets a top padding equal to the status bar height in initViews, as the user header does.
     */
    @Bind(R.id.tv_mine_title)
    AppCompatTextView tv_mine_title;
    @Bind(R.id.tv_money_can_get)
    AppCompatTextView tv_money_can_get;
    @Bind(R.id.linear_personal_to_setting1)
    LinearLayout linear_personal_to_setting1;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_user_alias)
    AppCompatTextView tv_user_alias;
    @Bind(R.id.tv_user_level)
    AppCompatTextView tv_user_level;
    @Bind(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linearPersonalSignIn;
    @Bind(R.id.tv_sign_remind)
    TextView tvSignRemind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linearNotSignRemind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tvNotSignRemind;
    @Bind(R.id.relative_card)
    RelativeLayout relative_card;
    /**
     * A bar whose alpha and clickability follow the app bar's collapse offset in the listener set
     * up by initViews.
     */
    @Bind(R.id.mine_topbar)
    RelativeLayout mine_topbar;
    @Bind(R.id.layout_personal_module_user)
    RelativeLayout layout_personal_module_user;
    @Bind(R.id.layout_user_info)
    RelativeLayout layout_user_info;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relativeSignBase;
    @Bind(R.id.layout_invite_input)
    LinearLayout layout_invite_input;
    @Bind(R.id.layout_invite_copy)
    LinearLayout layout_invite_copy;
    @Bind(R.id.smart_divider)
    View smart_divider;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;
    /**
     * The four proxy containers are shown or hidden together in initViews, based on
     * LoginUtil.getProxyMode.
     */
    @Bind(R.id.layout_proxy_control)
    FrameLayout layout_proxy_control;
    @Bind(R.id.layout_proxy_control1)
    FrameLayout layout_proxy_control1;
    @Bind(R.id.layout_proxy_control2)
    FrameLayout layout_proxy_control2;
    @Bind(R.id.layout_proxy_control3)
    FrameLayout layout_proxy_control3;
    @Bind(R.id.load_status_view)
    LoadStatusView load_status_view;
    /**
     * Hosts the skeleton placeholder first and then every rendered module; renderModules removes
     * all of its children before it adds new ones.
     */
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;
    @Bind(R.id.tv_invite_code_input)
    AppCompatTextView tv_invite_code_input;
    @Bind(R.id.tv_invite_code_copy)
    AppCompatTextView tv_invite_code_copy;
    @Bind(R.id.tv_tip2)
    AppCompatTextView tv_tip2;
    /**
     * Shown by setAuthTipVisible when showUserInfo reports that the user is not authorized, and
     * hidden otherwise.
     */
    @Bind(R.id.layout_auth_tip)
    RelativeLayout layoutAuthTip;
    @Bind(R.id.tv_go_auth)
    AppCompatTextView tvGoAuth;
    /**
     * Created and shown at the start of initViews. It is hidden after a successful render in
     * loadHomeData and again in onStop.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Set in showUserInfo from the user model. copyCode puts it on the clipboard, and
     * handleActivityClick key 3 uses its emptiness to choose between the code-entry page and the
     * invite page.
     */
    private String inviteCode;
    /**
     * Set in onAttach and cleared in onDetach. Every method that dereferences it assumes the
     * fragment is attached at the time it runs.
     */
    private IndexActivity mActivity;
    /**
     * The last descriptor of type "header" in the latest response. loadHomeData does not reset it,
     * so a response with no header keeps the value from an earlier one. showUserInfo reads its
     * head image to choose the avatar fallback.
     */
    private HomePageSelectedData.Data headerData = null;
    /**
     * Turns true at the end of initViews. onVisible checks it so that it does not ask the
     * presenter for data before the views and module list exist.
     */
    private boolean isViewReady = false;
    /**
     * The descriptors renderModules draws, in server order: the full input list minus the
     * descriptors collected as "other" in loadHomeData.
     */
    private List<HomePageSelectedData.Data> moduleList = new ArrayList<>();
    /**
     * Module id to assembled HomePickData, filled by assemblePicturePuzzleModule and
     * assembleGuidanceModule. If two descriptors share an id, the later one replaces the earlier
     * entry.
     */
    private Map<String, HomePickData> modulePickDataMap = new HashMap<>();
    /**
     * Holds one view per VIEW_* kind. If two custom modules of the same kind are rendered, the
     * later one replaces the earlier in the map, so presenter updates reach the later view.
     */
    private Map<Integer, View> moduleViewMap = new HashMap<>();
    /**
     * Picture-module id to the module count from its picture-puzzle list. Only jigsaw style 2
     * rendering reads it.
     */
    private Map<String, Integer> puzzleModuleCountMap = new HashMap<>();

    /**
     * Image URLs from the TK tools module in renderModules case 3. showTkTools copies them back
     * onto the beans the presenter returns.
     */
    private String imgOneUrl;
    private String imgTwoUrl;
    /**
     * The configs last passed to showActivities. renderModules case 4 sets it to an empty list
     * when it is still null, so a first render builds no activity entries until showActivities
     * runs.
     */
    private List<PersonalTkConfigBean> tkConfigList;
    /**
     * Activity descriptors kept from the activities module so that showActivities can rebuild its
     * entries when the configs arrive.
     */
    private List<ActivityListVo> activityList;
    /**
     * Local tool entries built in renderModules case 5. showMineTools matches them against the
     * presenter's list by jump type.
     */
    private List<PersonalToolsBean> toolsList;
    /**
     * Read in renderModules case 5 and passed to the presenter's checkUpdate when the check-update
     * tool is tapped.
     */
    private int mAppVersionCode;
    private String mChannel;
    private List<PersonalToolsBean> remoteToolsList;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments in this class.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.tv_personal_login_register)
    void toLogin() {
        mActivity.startActivity(LoginActivity.newIntent(mActivity));
    }

    /**
     * Starts authorization only for a logged-in user; anyone else is sent to the login page first.
     */
    @OnClick(R.id.tv_go_auth)
    void toTbAuth() {
        if (LoginManager.getInstance().isLogin(mActivity)) {
            TbAuthUtil.startAuth(mActivity);
        } else {
            toLogin();
        }
    }

    /**
     * Same guard pattern as toTbAuth: a logged-in user opens the sign-in page, anyone else goes to
     * login. toWithDraw and toInvite below follow it too.
     */
    @OnClick(R.id.tv_sign_remind)
    void toSign() {
        if (LoginManager.getInstance().isLogin(mActivity)) {
            mActivity.startActivity(SignInNewActivity.newIntent(mActivity));
        } else {
            toLogin();
        }
    }

    @OnClick(R.id.tv_money_can_get)
    void toWithDraw() {
        if (LoginManager.getInstance().isLogin(mActivity)) {
            mActivity.startActivity(EarningsWithdrawActivity.newIntent(mActivity));
        } else {
            toLogin();
        }
    }

    @OnClick(R.id.btn_invite_friend)
    void toInvite() {
        if (LoginManager.getInstance().isLogin(mActivity)) {
            gotoInviteCode();
        } else {
            toLogin();
        }
    }

    /**
     * inviteCode can be null before showUserInfo has run. showUserInfo shows the copy row only
     * when the code is non-empty.
     */
    @OnClick(R.id.tv_invite_code_copy)
    void copyCode() {
        ClipboardUtil.copy(inviteCode);
        ToastUtils.showShort("");
    }

    /**
     * The settings link in the collapsing bar and the settings icon open the same settings
     * activity.
     */
    @OnClick({R.id.linear_personal_to_setting1, R.id.icon_setting})
    void intentSetting() {
        Intent intent = new Intent(mActivity, UserSettingNewActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Runs on the main thread because refreshUserState changes views. Login or logout re-reads the
     * user state without waiting for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginPoster poster) {
        refreshUserState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to an activity other than
        // IndexActivity.
        mActivity = (IndexActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registers for LoginPoster events. onDestroy unregisters after checking isRegistered.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads login state every time the fragment resumes, so a login finished on another
        // screen shows on return.
        refreshUserState();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return createMinePresenter();
    }

    public boolean shouldInterceptKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key and true for every other key code.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_mine_new;
    }

    /**
     * Protected, so a subclass can supply a different MinePresenter; createPresenter returns
     * whatever this method builds.
     */
    protected MinePresenter createMinePresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initViews(View view) {
        // 骨架屏
        skeletonScreen = Skeleton.bind(skeleton_root).load(R.layout.view_layout_skeleton_person_center).shimmer(true).duration(1000).color(R.color
                .skeleton_shimmer_color).angle(30).show();
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the user header and title down by the status bar height so their content
            // starts below the status bar.
            int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity.getApplicationContext());
            layout_personal_module_user.setPadding(0, statusBarHeight, 0, 0);
            tv_mine_title.setPadding(0, statusBarHeight, 0, 0);
        }

        // Hidden at start; the offset listener shows it once the top bar has faded in far enough.
        linear_personal_to_setting1.setVisibility(View.GONE);
        StatusBarHelper.setStatusBar(mActivity, linear_personal_to_setting1, false);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade covers the first half of the scroll range. Example: a range of 400
                // gives a gap of 200; an offset of -30 gives alpha 0.15, so the bar becomes
                // clickable and the settings link visible; -20 gives 0.10 and hides them; any
                // offset beyond 200 shows the bar fully.
                int tempGap = appBarLayout.getTotalScrollRange() / 2;
                int tempCurrentOffset = Math.abs(verticalOffset);
                if (tempCurrentOffset <= tempGap) {
                    float alpha = (float) tempCurrentOffset / tempGap;
                    mine_topbar.setClickable(alpha >= 0.15);
                    linear_personal_to_setting1.setVisibility(alpha >= 0.15 ? View.VISIBLE : View
                            .GONE);
                    mine_topbar.setAlpha(alpha);
                } else {
                    mine_topbar.setAlpha(1f);
                    mine_topbar.setClickable(true);
                    linear_personal_to_setting1.setVisibility(View.VISIBLE);
                }
            }
        });

        // 自定义错误视图
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_network_error_view, null);
        // The custom error view's button re-runs the whole module request, not just the presenter
        // data.
        errorView.findViewById(R.id.button).setOnClickListener(v -> loadHomeData());
        load_status_view.setCustomFailedView(errorView);
        //分销控件的显示
        if (LoginUtil.getProxyMode(getActivity().getApplicationContext()) == 0) {
            layout_proxy_control.setVisibility(View.GONE);
            layout_proxy_control1.setVisibility(View.GONE);
            layout_proxy_control2.setVisibility(View.GONE);
            layout_proxy_control3.setVisibility(View.VISIBLE);
        } else {
            layout_proxy_control.setVisibility(View.VISIBLE);
            layout_proxy_control1.setVisibility(View.VISIBLE);
            layout_proxy_control2.setVisibility(View.VISIBLE);
            layout_proxy_control3.setVisibility(View.VISIBLE);
        }
        // The module request starts before isViewReady becomes true, so an onVisible during this
        // window does not trigger a second presenter refresh. loadHomeData's callbacks call
        // refreshPresenterData themselves.
        loadHomeData();
        isViewReady = true;
    }

    /**
     * 服务器获取模块信息
     */
    private void loadHomeData() {
        // Clears the module collections before the request. Until the new render fills
        // moduleViewMap again, presenter callbacks find no view and leave the screen unchanged.
        load_status_view.showLoading();
        moduleList.clear();
        modulePickDataMap.clear();
        moduleViewMap.clear();
        Map<String, String> params = new HashMap<>();
        // The request is sent with terminalId "1", the stored user id, updateTime "0" and the app
        // version name.
        params.put("terminalId", "1");
        final Context context = getContext();
        // Dereferences the context so that a detached fragment fails here with a
        // NullPointerException before the parameters are built.
        context.getClass();
        params.put("userId", LoginUtil.getUserId(context));
        params.put("updateTime", "0");
        params.put("appVersion", LoginUtil.getAppVersionName(context));
        // The request runs on the io scheduler and delivers its result on the main thread, because
        // onNext touches views directly. The observer is passed to addDisposable.
        addDisposable(ApiClient.getService("https://customapi.shop-guide.example/").getMineModules(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver<HomePageSelectedData>() {
            @Override
            public void onNext(HomePageSelectedData data) {
                try {
                    // 取出服务器数据，如果为空或无数据，显示失败
                    List<HomePageSelectedData.Data> tempInputList = new ArrayList<>();
                    // A null data list leaves tempInputList empty, which takes the error branch
                    // below.
                    if (data.getData() != null) {
                        tempInputList.addAll(data.getData());
                    }

                    List<HomePageSelectedData.Data> tempBannerList = new ArrayList<>();
                    List<HomePageSelectedData.Data> tempNavigationList = new ArrayList<>();
                    List<HomePageSelectedData.Data> tempOtherList = new ArrayList<>();

                    // Puzzle counts are cleared here, at result time, because
                    // assemblePicturePuzzleModule refills them during this pass.
                    clearPuzzleCounts();

                    // Each descriptor is sorted by type into the banner, navigation or other list,
                    // or taken as the header. A later header replaces an earlier one, and the last
                    // non-empty color sets the scroll background. An unparsable color makes
                    // Color.parseColor throw IllegalArgumentException, which the outer catch turns
                    // into the error view.
                    if (!tempInputList.isEmpty()) {
                        for (int i = 0; i < tempInputList.size(); i++) {
                            HomePageSelectedData.Data tempData = tempInputList.get(i);
                            boolean tempIsBanner = "".equals(tempData.getType());
                            boolean tempIsNavigation = "picture_navigation".equals(tempData
                                    .getType());
                            boolean tempIsHead = "header".equals(tempData.getType());
                            if (tempIsNavigation) {
                                tempNavigationList.add(tempData);
                            }
                            if (tempIsBanner) {
                                tempBannerList.add(tempData);
                            }
                            if (tempIsHead) {
                                headerData = tempData;
                            }
                            // A descriptor whose type is not "official", picture, navigation or
                            // header is collected here and later removed from moduleList, so it is
                            // never rendered.
                            boolean tempIsOther = !("official".equals(tempData.getType())
                                    || tempIsBanner || tempIsNavigation || tempIsHead);
                            if (tempIsOther) {
                                tempOtherList.add(tempData);
                            }
                            if (!TextUtils.isEmpty(tempData.getColor())) {
                                nested_scroll_view.setBackgroundColor(Color.parseColor(tempData
                                        .getColor()));
                            }
                        }

                        if (headerData != null) {
                            // 背景图
                            if (headerData.getContent() != null && headerData.getContent()
                                    .getBg_img() != null && !headerData.getContent()
                                    .getBg_img().isEmpty()) {
                                // Glide delivers the image asynchronously and sets it as the
                                // header background when ready; a failed load leaves the
                                // background unchanged.
                                Glide.with(mActivity).load(headerData.getContent()
                                        .getBg_img())
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource,
                                                          GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                layout_personal_module_user
                                                        .setBackground(resource);
                                            }
                                        });
                            }
                            // 横幅
                            if (headerData.getContent() != null && headerData.getContent()
                                    .isShow_card()) {
                                // Shows the card when the header content asks for it. The card
                                // background is replaced only when a card image URL is present.
                                relative_card.setVisibility(View.VISIBLE);
                                if (!StringUtil.isEmpty(headerData.getContent().getCard_bg_img())) {
                                    Glide.with(mActivity).load(headerData
                                            .getContent().getCard_bg_img())
                                            .into(new SimpleTarget<GlideDrawable>() {
                                                @Override
                                                public void onResourceReady(GlideDrawable resource,
                                                              GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                    relative_card.setBackground(resource);
                                                }
                                            });
                                }
                            } else {
                                // INVISIBLE rather than GONE, so the card's space stays in the
                                // layout.
                                relative_card.setVisibility(View.INVISIBLE);
                            }
                            // 字体颜色
                            if (headerData.getContent() != null && headerData.getContent()
                                    .getHead_color() != null && !headerData.getContent()
                                    .getHead_color().isEmpty()) {
                                // Parsed in its own try block, so a bad head color only skips the
                                // recoloring instead of failing the page. The icon tint uses
                                // setImageTintList, which exists from API 21.
                                try {
                                    int headColor = Color.parseColor(headerData.getContent()
                                            .getHead_color());
                                    tv_personal_login_register.setTextColor(headColor);
                                    tv_user_alias.setTextColor(headColor);
                                    tv_user_level.setTextColor(headColor);
                                    tv_tip2.setTextColor(headColor);
                                    tv_invite_code.setTextColor(headColor);
                                    tv_invite_code_copy.setTextColor(headColor);
                                    tv_invite_code_input.setTextColor(headColor);
                                    smart_divider.setBackgroundColor(headColor);
                                    if (Build.VERSION.SDK_INT >= 21) {
                                        icon_setting.setImageTintList(ColorStateList
                                                .valueOf(headColor));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Banner 处理
                        if (!tempBannerList.isEmpty()) {
                            // Every banner-type descriptor is assembled, even one whose module
                            // number maps to moduleType 0. renderModules draws nothing for a
                            // module number outside 1 to 4 in this branch.
                            for (HomePageSelectedData.Data data1 : tempBannerList) {
                                int moduleType = 0;
                                switch (data1.getModule()) {
                                    case 1:
                                        moduleType = MODULE_BANNER;
                                        break;
                                    case 2:
                                        moduleType = MODULE_JIGSAW_2;
                                        break;
                                    case 3:
                                        moduleType = MODULE_JIGSAW_3;
                                        break;
                                    case 4:
                                        moduleType = MODULE_JIGSAW_4;
                                        break;
                                    default:
                                        break;
                                }
                                assemblePicturePuzzleModule(data1, moduleType);
                            }
                        }

                        // Navigation 处理
                        if (!tempNavigationList.isEmpty()) {
                            for (HomePageSelectedData.Data data1 :
                                    tempNavigationList) {
                                // Each navigation descriptor becomes a HomePickData entry under
                                // its id before rendering.
                                assembleGuidanceModule(data1);
                            }
                        }
                        // 保留需要渲染的模块
                        if (!tempInputList.isEmpty()) {
                            // removeAll keeps the server order of the remaining descriptors. The
                            // header and "official" descriptors stay in the list and are rendered
                            // by the custom branch of renderModules.
                            moduleList.addAll(tempInputList);
                            moduleList.removeAll(tempOtherList);
                        }
                        // The skeleton is hidden and the content shown only after renderModules
                        // has rebuilt skeleton_root.
                        renderModules();
                        skeletonScreen.hide();
                        load_status_view.showContent();
                    } else {
                        load_status_view.showError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    load_status_view.showError();
                }
                // Runs after both the success path and the caught-exception path, so presenter
                // data is requested even when the module list failed.
                refreshPresenterData();
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure still refreshes presenter data. With moduleViewMap
                // cleared, only callbacks that do not use the map, such as showUserInfo and
                // showSignInfo, change the screen.
                e.printStackTrace();
                refreshPresenterData();
                load_status_view.showError();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * 清除拼图模块显示的数量
     */
    public void clearPuzzleCounts() {
        // Public, and also called on every module response before the picture modules are
        // assembled.
        puzzleModuleCountMap.clear();
    }

    /**
     * Builds the banner data for one picture module. It uses the module's data list when
     * non-empty; otherwise it collects the img_one to img_four slots in order, skipping null
     * images. For example, with only img_one and img_three set it produces two items with their
     * urls. The result is stored as a Gson JSON string under the module id.
     */
    @SuppressWarnings({"unchecked"})
    private void assemblePicturePuzzleModule(HomePageSelectedData.Data moduleData, int moduleType) {
        String moduleId = moduleData.getId();
        MTopBannerData mTopBannerData = new MTopBannerData();
        List<PicturePuzzleData.ImgData> mImgDataList = new ArrayList<>();
        if (moduleData.getContent() != null && moduleData.getContent()
                .getPicturePuzzle_list() != null) {
            // Records this module's count before the images are gathered. Rendering reads it only
            // for jigsaw style 2.
            puzzleModuleCountMap.put(moduleData.getId(), moduleData.getContent()
                    .getPicturePuzzle_list().getModule());
            if (moduleData.getContent().getPicturePuzzle_list().getData() != null && !moduleData
                    .getContent().getPicturePuzzle_list().getData().isEmpty()) {
                mImgDataList.addAll(moduleData.getContent().getPicturePuzzle_list().getData());
            } else {
                // Fallback slots: each non-null image gets its matching url object, which may
                // itself be null.
                if (moduleData.getContent().getPicturePuzzle_list().getImg_one()
                        != null) {
                    PicturePuzzleData.ImgData imgInfo = new PicturePuzzleData.ImgData();
                    imgInfo.setRotation_img(moduleData.getContent()
                            .getPicturePuzzle_list().getImg_one());
                    imgInfo.setRotation_url(moduleData.getContent()
                            .getPicturePuzzle_list().getUrl_one());
                    mImgDataList.add(imgInfo);
                }

                if (moduleData.getContent().getPicturePuzzle_list().getImg_two()
                        != null) {
                    PicturePuzzleData.ImgData imgInfo = new PicturePuzzleData.ImgData();
                    imgInfo.setRotation_img(moduleData.getContent()
                            .getPicturePuzzle_list().getImg_two());
                    imgInfo.setRotation_url(moduleData.getContent()
                            .getPicturePuzzle_list().getUrl_two());
                    mImgDataList.add(imgInfo);
                }

                if (moduleData.getContent().getPicturePuzzle_list().getImg_three()
                        != null) {
                    PicturePuzzleData.ImgData imgInfo = new PicturePuzzleData.ImgData();
                    imgInfo.setRotation_img(moduleData.getContent()
                            .getPicturePuzzle_list().getImg_three());
                    imgInfo.setRotation_url(moduleData.getContent()
                            .getPicturePuzzle_list().getUrl_three());
                    mImgDataList.add(imgInfo);
                }

                if (moduleData.getContent().getPicturePuzzle_list().getImg_four()
                        != null) {
                    PicturePuzzleData.ImgData imgInfo = new PicturePuzzleData.ImgData();
                    imgInfo.setRotation_img(moduleData.getContent()
                            .getPicturePuzzle_list().getImg_four());
                    imgInfo.setRotation_url(moduleData.getContent()
                            .getPicturePuzzle_list().getUrl_four());
                    mImgDataList.add(imgInfo);
                }
            }
        }

        // Each image becomes a banner item carrying its width and height. An item whose url object
        // is null gets no JumpBean.
        if (!mImgDataList.isEmpty()) {
            List<MTopBannerData.BannerItem> bannerItemList = new ArrayList<>();
            for (int i = 0; i < mImgDataList.size(); i++) {
                PicturePuzzleData.ImgData itemData = mImgDataList.get(i);
                MTopBannerData.BannerItem bannerItem = new MTopBannerData.BannerItem();
                bannerItem.setBannerImgUrl(itemData.getRotation_img());
                bannerItem.setWidth(itemData.getWidth());
                bannerItem.setHeight(itemData.getHeight());
                PicturePuzzleData.Data virtualData = itemData.getRotation_url();
                if (virtualData != null) {
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setJump_value(virtualData.getJump_value());
                    jumpBean.setJump_sub_column(virtualData.getJump_sub_column());
                    jumpBean.setJump_type(virtualData.getJump_type());
                    jumpBean.setJump_title(virtualData.getJump_title());
                    // This second setJump_type call replaces the value set two lines above, so the
                    // stored jump type comes from getType().
                    jumpBean.setJump_type(virtualData.getType());
                    bannerItem.setJumpBean(jumpBean);
                }
                bannerItemList.add(bannerItem);
            }
            mTopBannerData.setBannerItemList(bannerItemList);
        }

        // An entry is stored even when no images were found, in which case the JSON holds a banner
        // data object with no item list set. The module count is set only when a picture-puzzle
        // list exists.
        HomePickData mHomePickData = new HomePickData();
        mHomePickData.setModuleTitle("");
        mHomePickData.setModuleId(moduleId);
        mHomePickData.setModuleType(moduleType);
        mHomePickData.setLoadType(HomePickData.LOAD_TYPE_SERVER);
        if (moduleData.getContent() != null && moduleData.getContent().getPicturePuzzle_list() != null) {
            mHomePickData.setModule(moduleData.getContent().getPicturePuzzle_list().getModule());
        }
        mHomePickData.setModuleDataJsonStr(new Gson().toJson(mTopBannerData));
        modulePickDataMap.put(moduleId, mHomePickData);
    }

    /**
     * 处理图文导航数据
     *
     * @param moduleData 模块数据
     */
    private void assembleGuidanceModule(HomePageSelectedData.Data moduleData) {
        // Converts each image-text entry into a guidance item with an icon, a title and an
        // optional JumpBean. A row quantity of 2 is preset.
        String moduleId = moduleData.getId();
        // 最终需要赋值给 mHomePickData 的moduleDataJsonStr
        MGuidanceData mGuidanceData = new MGuidanceData();
        mGuidanceData.setRowQuantity(2); // 默认 两行
        if (moduleData.getContent() != null && moduleData.getContent().getImageText_list() != null) {
            List finalGuidanceItemList = new ArrayList<>(); // 最终
            List<MGuidanceData.GuidanceItem> orginGuidanceItemList = new ArrayList<>();
            for (int i = 0; i < moduleData.getContent().getImageText_list().size(); i++) {
                PictureNavigationData virtualData = moduleData.getContent().getImageText_list().get
                        (i);
                MGuidanceData.GuidanceItem item = new MGuidanceData.GuidanceItem();
                item.setItemIconUrl(virtualData.getImageText_img());
                item.setItemTitle(virtualData.getImageText_name());
                PictureNavigationData.Data virtualData1 = virtualData.getImageText_url();
                if (virtualData1 != null) {
                    JumpBean jumpBean = new JumpBean();
                    jumpBean.setJump_type(virtualData1.getJump_type());
                    jumpBean.setJump_title(virtualData1.getJump_title());
                    jumpBean.setJump_sub_column(virtualData1.getJump_sub_column());
                    jumpBean.setJump_value(virtualData1.getJump_value());
                    item.setJumpBean(jumpBean);
                }
                orginGuidanceItemList.add(item);
            }

            // ListSplitUtil.split is given a size of 8 when the module number is 2 and 10
            // otherwise. An empty list skips the split and stores an empty list.
            if (orginGuidanceItemList.size() > 0) {
                finalGuidanceItemList = ListSplitUtil.split(orginGuidanceItemList,
                        moduleData.getModule() == 2 ? 8 : 10);
            }

            // When the content or its image-text list is null, no split list is set and only the
            // row quantity reaches the JSON.
            mGuidanceData.setGuidanceItemSplitList(finalGuidanceItemList);
        }

        HomePickData mHomePickData = new HomePickData();
        mHomePickData.setModuleTitle("");
        mHomePickData.setModuleId(moduleId);
        mHomePickData.setModuleType(MODULE_GUIDANCE);
        mHomePickData.setLoadType(HomePickData.LOAD_TYPE_SERVER);
        mHomePickData.setModule(moduleData.getModule());
        mHomePickData.setModuleDataJsonStr(new Gson().toJson(mGuidanceData));
        modulePickDataMap.put(moduleId, mHomePickData);
        LogUtil.debug("HomePickFgNewPresenter--" + "assembleHomeModule-assembleGuidanceModules--moduleId-->" +
                moduleId);
    }

    /**
     * 渲染模块
     */
    @SuppressWarnings("unchecked")
    private void renderModules() {
        // Clearing first removes the skeleton placeholder and any modules from an earlier render.
        // Each view is added to the container before its data is bound.
        skeleton_root.removeAllViews();
        for (int i = 0; i < moduleList.size(); i++) {
            HomePageSelectedData.Data mIndexGoodsModuleInfo = moduleList.get(i);
            // The module number's meaning depends on the type: a layout style in the picture
            // branch, a module kind in the custom branch.
            int mModuleFlagTag = mIndexGoodsModuleInfo.getModule();
            String type = mIndexGoodsModuleInfo.getType();

            if ("picture_navigation".equals(type)) {
                // 图文导航 渲染
                PictureNavigationView mGuidanceView = new PictureNavigationView(getActivity());
                // 加入容器
                skeleton_root.addView(mGuidanceView, new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 赋值
                mGuidanceView.setData(modulePickDataMap.get(mIndexGoodsModuleInfo.getId()), i, false);
            } else if ("".equals(type)) {
                // 轮播banner及拼图 渲染
                ViewGroup.LayoutParams mLayoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                // Every descriptor reaching this branch had an entry put under its id by
                // assemblePicturePuzzleModule, so the map lookup for case 1 finds one unless
                // another module reused the same id.
                switch (mModuleFlagTag) {
                    case 1: {
                        // 轮播banner静态图
                        BannerView mSingleImgNew = new BannerView(getActivity());
                        skeleton_root.addView(mSingleImgNew, mLayoutParams);
                        mSingleImgNew.setData(modulePickDataMap.get(mIndexGoodsModuleInfo.getId()), i,
                                modulePickDataMap.get(mIndexGoodsModuleInfo.getId()).getModule());
                        break;
                    }
                    case 2: {
                        // 拼图样式2
                        JigsawPuzzleStyle2View mMultiImgView2New = new
                                JigsawPuzzleStyle2View(getActivity());
                        skeleton_root.addView(mMultiImgView2New, mLayoutParams);
                        // Falls back to 4 in two cases: a missing map value makes the Integer
                        // unboxing throw and the catch sets 4, and a stored 0 is turned into 4
                        // below. For example, a count of 6 is used as is.
                        int finalShowCount; // 默认 4
                        try {
                            finalShowCount = puzzleModuleCountMap.get(
                                    mIndexGoodsModuleInfo.getId());
                        } catch (Exception e) {
                            finalShowCount = 4;
                        }
                        mMultiImgView2New.bindPickData(
                                modulePickDataMap.get(mIndexGoodsModuleInfo.getId()),
                                finalShowCount == 0 ? 4 : finalShowCount);
                        break;
                    }
                    case 3: {
                        // 拼图样式3
                        JigsawPuzzleStyle3View mMultiImgView3New = new
                                JigsawPuzzleStyle3View(getActivity());
                        skeleton_root.addView(mMultiImgView3New, mLayoutParams);
                        // Styles 3 and 4 receive the list index instead of a count.
                        mMultiImgView3New.bindPickData(
                                modulePickDataMap.get(mIndexGoodsModuleInfo.getId()), i);
                        break;
                    }
                    case 4: {
                        // 拼图样式4
                        JigsawPuzzleStyle4View mMultiImgView4New = new
                                JigsawPuzzleStyle4View(getActivity());
                        skeleton_root.addView(mMultiImgView4New, mLayoutParams);
                        mMultiImgView4New.bindPickData(
                                modulePickDataMap.get(mIndexGoodsModuleInfo.getId()), i);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // 自定义 渲染
                ViewGroup.LayoutParams params = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                // Custom modules get 10dp side margins and 5dp top and bottom margins, unlike the
                // full-width picture modules.
                int dp5 = DensityUtil.dp2px(5.0);
                int dp10 = DensityUtil.dp2px(10.0);
                ((LinearLayout.LayoutParams) params).setMargins(dp10, dp5, dp10, dp5);

                switch (mModuleFlagTag) {
                    // Earnings module. Its background color comes from the descriptor, and a tap
                    // opens earnings details only for a logged-in user; earnings numbers arrive
                    // later via updateEarningsView.
                    case 1: {//收益模块
                        EarningsView earningsView = new EarningsView(getContext());
                        skeleton_root.addView(earningsView, params);
                        if (mIndexGoodsModuleInfo.getContent() != null) {
                            earningsView.setColorString(mIndexGoodsModuleInfo.getContent()
                                    .getBg_color());
                        }
                        moduleViewMap.put(VIEW_EARNINGS, earningsView);
                        earningsView.setOnClickListener(v -> {
                            if (LoginManager.getInstance().isLogin(getActivity())) {
                                mActivity.startActivity(EarningsDetailActivity.newIntent(mActivity));
                            } else {
                                toLogin();
                            }
                        });
                        break;
                    }
                    // Hot proxy area. Only entries flagged isShow are passed to the view, and each
                    // keeps its key so that handleActivityClick can route the tap. showHotProxy
                    // later replaces this list with the presenter's data.
                    case 2: {//热门代理
                        List<PersonalTkConfigBean> tempData = new ArrayList<>();
                        if (mIndexGoodsModuleInfo.getContent() != null && mIndexGoodsModuleInfo
                                .getContent().getInformation_list() != null) {
                            for (int j = 0; j < mIndexGoodsModuleInfo.getContent()
                                    .getInformation_list().size(); j++) {
                                ActivityListVo activityListVo = mIndexGoodsModuleInfo.getContent()
                                        .getInformation_list().get(j);
                                PersonalTkConfigBean tempBean = new PersonalTkConfigBean();
                                tempBean.setImg(activityListVo.getImg());
                                tempBean.setName(activityListVo.getTitle());
                                tempBean.setText(activityListVo.getInput());
                                tempBean.setKey(activityListVo.getKey());
                                if (activityListVo.isShow()) {
                                    tempData.add(tempBean);
                                }
                            }
                        }
                        HotProxyAreaView hotProxyAreaView = new HotProxyAreaView(getContext());
                        skeleton_root.addView(hotProxyAreaView, params);
                        moduleViewMap.put(VIEW_HOT_PROXY, hotProxyAreaView);
                        hotProxyAreaView.setDataWithLock(tempData, true);
                        hotProxyAreaView.setOnItemClickListener((adapter, view, position) -> {
                            PersonalTkConfigBean config = hotProxyAreaView.getItem(position);
                            handleActivityClick(config);
                        });
                        break;
                    }
                    // TK tools. Up to two images come from img_one and img_two, and the URLs are
                    // kept in fields so that showTkTools can apply them to the presenter's beans.
                    // A tap acts only when the item has a JumpBean, and then requires login.
                    case 3: {//淘客工具
                        List<PersonalTkConfigBean> tkToolsList = new ArrayList<>();
                        if (mIndexGoodsModuleInfo.getContent() != null && !StringUtil.isEmpty
                                (mIndexGoodsModuleInfo.getContent().getImg_one())) {
                            imgOneUrl = mIndexGoodsModuleInfo.getContent().getImg_one();
                            PersonalTkConfigBean config = new PersonalTkConfigBean();
                            config.setImg(mIndexGoodsModuleInfo.getContent().getImg_one());
                            tkToolsList.add(config);
                        }
                        if (mIndexGoodsModuleInfo.getContent() != null && !StringUtil.isEmpty
                                (mIndexGoodsModuleInfo.getContent().getImg_two())) {
                            imgTwoUrl = mIndexGoodsModuleInfo.getContent().getImg_two();
                            PersonalTkConfigBean config = new PersonalTkConfigBean();
                            config.setImg(mIndexGoodsModuleInfo.getContent().getImg_two());
                            tkToolsList.add(config);
                        }

                        PersonalTKToolsView personalTKToolsView = new PersonalTKToolsView(getContext());
                        skeleton_root.addView(personalTKToolsView, params);
                        moduleViewMap.put(VIEW_TK_TOOLS, personalTKToolsView);
                        if (tkToolsList.size() != 0) {
                            personalTKToolsView.setData(tkToolsList);
                        }

                        personalTKToolsView.setItemClickListener((view, position) -> {
                            PersonalTkConfigBean bean = personalTKToolsView.getItem(position);
                            JumpBean jumpBean = bean.getJump();
                            if (jumpBean != null) {
                                if (LoginManager.getInstance().isLogin(mActivity
                                        .getApplicationContext())) {
                                    JumpHelper.jump(mActivity, jumpBean,
                                            "");
                                } else {
                                    gotoLogin();
                                }
                            }
                        });
                        break;
                    }
                    // Activities module. Each activity is paired with every config in
                    // tkConfigList, so one activity can yield several entries. Entries are kept
                    // only for keys 1 to 3 with configs that pass the name test shown. An empty
                    // tkConfigList yields no entries.
                    case 4: {//活动专题
                        if (mIndexGoodsModuleInfo.getContent() != null && mIndexGoodsModuleInfo
                                .getContent().getActivity_list() != null) {
                            activityList = mIndexGoodsModuleInfo.getContent().getActivity_list();
                        }
                        if (tkConfigList == null) {
                            tkConfigList = new ArrayList<>();
                        }
                        List<PersonalTkConfigBean> tempData = new ArrayList<>();
                        if (mIndexGoodsModuleInfo.getContent() != null && mIndexGoodsModuleInfo
                                .getContent().getActivity_list() != null) {
                            for (int j = 0; j < mIndexGoodsModuleInfo.getContent()
                                    .getActivity_list().size(); j++) {
                                ActivityListVo activityListVo = mIndexGoodsModuleInfo.getContent()
                                        .getActivity_list().get(j);
                                for (PersonalTkConfigBean bean : tkConfigList) {
                                    PersonalTkConfigBean config = new PersonalTkConfigBean();
                                    config.setImg(activityListVo.getImg());
                                    config.setName(activityListVo.getTitle());
                                    config.setText(activityListVo.getInput());
                                    config.setJump(bean.getJump());
                                    if (activityListVo.getKey() == 1 && bean.getName().equals("")) {
                                        tempData.add(config);
                                    } else if (activityListVo.getKey() == 2 && bean.getName()
                                            .equals("")) {
                                        tempData.add(config);
                                    } else if (activityListVo.getKey() == 3 && bean.getName()
                                            .equals("")) {
                                        tempData.add(config);
                                    }
                                }

                            }
                        }
                        ActivitiesView activitiesView = new ActivitiesView(getContext());
                        skeleton_root.addView(activitiesView, params);
                        moduleViewMap.put(VIEW_ACTIVITIES, activitiesView);
                        activitiesView.setData(tempData);

                        activitiesView.setItemClickListener((view, position) -> {
                            PersonalTkConfigBean bean = activitiesView.getItem(position);
                            JumpBean jumpBean = bean.getJump();
                            if (jumpBean != null) {
                                JumpHelper.jump(mActivity, jumpBean,
                                        "");
                            }
                        });
                        break;
                    }
                    // Tools module. toolsList is rebuilt from the collection list, keeping shown
                    // entries only and turning each server key into a jump type through
                    // toJumpType. The version code and channel are captured here for the update
                    // check.
                    case 5: {//我的收藏
                        toolsList = new ArrayList<>();
                        if (mIndexGoodsModuleInfo.getContent() != null && mIndexGoodsModuleInfo
                                .getContent().getMyCollection_List() != null) {
                            for (int j = 0; j < mIndexGoodsModuleInfo.getContent()
                                    .getMyCollection_List().size(); j++) {
                                PersonalToolsBean tempBean = new PersonalToolsBean();
                                tempBean.setPicResourceUrl(mIndexGoodsModuleInfo.getContent()
                                        .getMyCollection_List().get(j).getImg());
                                tempBean.setName(mIndexGoodsModuleInfo.getContent()
                                        .getMyCollection_List().get(j).getTitle());
                                tempBean.setShow(mIndexGoodsModuleInfo.getContent()
                                        .getMyCollection_List().get(j).isShow());
                                tempBean.setJump_type(toJumpType(mIndexGoodsModuleInfo
                                        .getContent().getMyCollection_List().get(j).getKey()));
                                if (mIndexGoodsModuleInfo.getContent().getMyCollection_List()
                                        .get(j).isShow()) {
                                    toolsList.add(tempBean);
                                }

                            }
                        }
                        MineToolsView mineToolsView = new MineToolsView(getContext());
                        skeleton_root.addView(mineToolsView, params);
                        moduleViewMap.put(VIEW_MINE_TOOLS, mineToolsView);
                        mineToolsView.setData(toolsList);


                        mAppVersionCode = LoginUtil.getAppVersionCode(mActivity.getApplicationContext());
                        mChannel = LoginUtil.getChannel(mActivity.getApplicationContext());
                        mineToolsView.setItemClickListener((view, position) ->
                                handleToolJump(mineToolsView.getItem(position)));

                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Re-applies the login state to the header after the render. For a logged-in user this
        // also goes through onVisible, which requests presenter data for the views just created.
        refreshUserState();
    }


    /**
     * Maps the server's tool key to a JUMP_TYPE_* code. For example, key 7 gives -1, the order
     * search. Any key outside 1 to 8 gives -10000, which matches no case in handleToolJump, so
     * tapping that tool does nothing.
     */
    private int toJumpType(int key) {
        int jump_type = 0;
        switch (key) {
            case 1:
                jump_type = JUMP_TYPE_COLLECT;
                break;
            case 2:
                jump_type = JUMP_TYPE_FOOTPRINT;
                break;
            case 3:
                jump_type = JUMP_TYPE_SHARE_APP;
                break;
            case 4:
                jump_type = JUMP_TYPE_FEEDBACK;
                break;
            case 5:
                jump_type = JUMP_TYPE_CHECK_UPDATE;
                break;
            case 6:
                jump_type = JUMP_TYPE_JUMP_PAGE;
                break;
            case 7:
                jump_type = JUMP_TYPE_ORDER_SEARCH;
                break;
            case 8:
                jump_type = JUMP_TYPE_CUSTOMER_SERVICE;
                break;
            default:
                jump_type = -10000;
                break;
        }
        return jump_type;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refreshes presenter data each time the fragment becomes visible, but not before
        // initViews has finished.
        if (isViewReady) {
            refreshPresenterData();
        }
    }

    /**
     * Starts eight presenter loads; each result comes back through the matching MineView callback.
     * The hot proxy area is first requested with 0; showUserInfo requests it again with 1 when the
     * identity is above 1.
     */
    private void refreshPresenterData() {
        ((MinePresenter) getPresenter()).loadTopUserInfo(mActivity
                .getApplicationContext());
        ((MinePresenter) getPresenter()).loadEarnings(mActivity.getApplicationContext());
        ((MinePresenter) getPresenter()).loadTkTools(mActivity
                .getApplicationContext());
        ((MinePresenter) getPresenter()).loadHotProxyArea(mActivity
                .getApplicationContext(), 0);

        ((MinePresenter) getPresenter()).loadActivities(mActivity
                .getApplicationContext());
        ((MinePresenter) getPresenter()).loadMineTools(mActivity
                .getApplicationContext());
        ((MinePresenter) getPresenter()).loadPointInfo(mActivity
                .getApplicationContext());
        ((MinePresenter) getPresenter()).loadSignInfo(mActivity
                .getApplicationContext());
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    public void setAuthTipVisible(boolean isAuthorized){
        // The parameter tells whether the user is authorized, so the tip is shown when it is
        // false.
        layoutAuthTip.setVisibility(isAuthorized ? View.GONE : View.VISIBLE);
    }

    // region 接口回调
    @Override
    public void showUserInfo(ProxyMineTopUserModel userModel) {
        // A non-null model updates the auth tip, the stored user model, the balance, the level
        // badge, the invite rows and the avatar. A null model, from the presenter or from
        // refreshUserState, takes the signed-out branch below.
        if (userModel != null) {
            setAuthTipVisible(userModel.getIsAuthorized()==1);
            LoginManager.getInstance().saveUserModel(mActivity.getApplicationContext(), userModel);
            ((MinePresenter) getPresenter()).loadHotProxyArea(mActivity.getApplicationContext(), userModel.getIdentity() > 1 ? 1 : 0);
            tv_money_can_get.setText(MoneyUtil.formatMoney(userModel.getAccountAmount()));//金额
            // Identity 1 hides the badge. Identities 2 to 4 show it with their own background
            // drawable and the level name looked up by the identity as a string. Any other value
            // leaves the badge as it was.
            int identity = userModel.getIdentity();
            if (identity == 1) {
                tv_user_level.setVisibility(View.GONE);
            } else if (identity == 2) {
                tv_user_level.setVisibility(View.VISIBLE);
                tv_user_level.setTextColor(Color.parseColor(""));
                tv_user_level.setBackgroundResource(R.drawable.view_user_level_ic2);
                tv_user_level.setText(UserLevelDictionary.getInstance().getLevelName(identity + ""));
            } else if (identity == 3) {
                tv_user_level.setVisibility(View.VISIBLE);
                tv_user_level.setTextColor(Color.parseColor(""));
                tv_user_level.setBackgroundResource(R.drawable.view_user_level_ic3);
                tv_user_level.setText(UserLevelDictionary.getInstance().getLevelName(identity + ""));
            } else if (identity == 4) {
                tv_user_level.setVisibility(View.VISIBLE);
                tv_user_level.setTextColor(Color.parseColor("#FFEEB5"));
                tv_user_level.setBackgroundResource(R.drawable.view_user_level_ic4);
                tv_user_level.setText(UserLevelDictionary.getInstance().getLevelName(identity + ""));
            }
            // The code is also stored through LoginManager. An empty code shows the code-entry row
            // and hides the copy row and tip; a non-empty one shows the code with the copy row.
            inviteCode = userModel.getInviteCode();
            LoginManager.getInstance().saveInviteCode(mActivity.getApplicationContext(), inviteCode);
            if (TextUtils.isEmpty(inviteCode)) {
                layout_invite_input.setVisibility(View.VISIBLE);
                layout_invite_copy.setVisibility(View.GONE);
                tv_tip2.setVisibility(View.GONE);
            } else {
                tv_invite_code.setText(inviteCode);//邀请码
                tv_tip2.setVisibility(View.VISIBLE);
                layout_invite_input.setVisibility(View.GONE);
                layout_invite_copy.setVisibility(View.VISIBLE);
            }

            // 头像
            if (headerData != null && headerData.getContent() != null && headerData
                    .getContent().getHead_Img() != null && !headerData.getContent().getHead_Img
                    ().isEmpty()) {
                // Loads the user's own image first. If that load fails, the listener loads the
                // header's configured avatar, with the default avatar as its error image.
                // Returning true tells Glide the failure is handled, and returning false from
                // onResourceReady lets Glide set the image itself.
                Glide.with(mActivity).load(userModel.getImg()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean
                            isFirstResource) {
                        // 加载失败时使用模块配置的头像
                        Glide.with(mActivity).load(headerData.getContent().getHead_Img()).error(LoginUtil
                                .showDefaultAvatar(getActivity())
                                ? R.mipmap.ic_default_avater
                                : R.mipmap.icon).into(img_personal_user_logo);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                          boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(img_personal_user_logo);
            } else {
                // Without a header avatar, a failed user image falls straight back to one of the
                // two bundled icons, chosen by showDefaultAvatar.
                Glide.with(mActivity).load(userModel.getImg()).error(LoginUtil.showDefaultAvatar(getActivity())
                        ? R.mipmap.ic_default_avater
                        : R.mipmap.icon).into(img_personal_user_logo);
            }
        } else {
            ((MinePresenter) getPresenter()).loadHotProxyArea(mActivity.getApplicationContext(), 0);

            // Signed-out defaults: the balance shows the formatted zero amount, and the level
            // badge and both invite rows are hidden.
            tv_money_can_get.setText(MoneyUtil.formatMoney("0"));//金额
            tv_user_level.setVisibility(View.GONE);
            layout_invite_input.setVisibility(View.GONE);
            layout_invite_copy.setVisibility(View.GONE);

            // 头像
            if (headerData != null && headerData.getContent() != null && headerData
                    .getContent().getHead_Img() != null && !headerData.getContent().getHead_Img
                    ().isEmpty()) {
                // The signed-out avatar is the header's configured image when there is one,
                // otherwise a bundled icon.
                Glide.with(mActivity).load(headerData.getContent()
                        .getHead_Img()).error(LoginUtil.showDefaultAvatar(getActivity())
                        ? R.mipmap.ic_default_avater
                        : R.mipmap.icon).into(img_personal_user_logo);
            } else {
                Glide.with(mActivity).load(LoginUtil.showDefaultAvatar(mActivity.getApplicationContext()) ? R.mipmap
                        .ic_default_avater : R.mipmap.icon).into(img_personal_user_logo);
            }
        }
    }

    @Override
    public void showEarnings(ProxyMineEarningsModel proxyMineEarningsModel) {
        // Goes through the synchronized updateEarningsView; nothing happens if no earnings module
        // was rendered.
        updateEarningsView(proxyMineEarningsModel);
    }

    @Override
    public void showHotProxy(ArrayList<PersonalTkConfigBean> personalTkConfigBeans) {
        // Ignored until a hot proxy module has been rendered.
        if (moduleViewMap.containsKey(VIEW_HOT_PROXY)) {
            HotProxyAreaView hotProxyAreaView = (HotProxyAreaView) moduleViewMap
                    .get(VIEW_HOT_PROXY);
            if (hotProxyAreaView != null) {
                hotProxyAreaView.setNewData(personalTkConfigBeans);
            }
        }
    }

    @Override
    public void showTkTools(List<PersonalTkConfigBean> personalTkConfigBeans) {
        // Changes the presenter's beans in place. With one bean it gets imgOneUrl; with two, the
        // first gets imgOneUrl and the second imgTwoUrl. Lists of any other size keep their own
        // images.
        if (personalTkConfigBeans != null) {
            if (personalTkConfigBeans.size() == 1) {
                personalTkConfigBeans.get(0).setImg(imgOneUrl);
            }
            if (personalTkConfigBeans.size() == 2) {
                personalTkConfigBeans.get(0).setImg(imgOneUrl);
                personalTkConfigBeans.get(1).setImg(imgTwoUrl);
            }
        }
        if (moduleViewMap.containsKey(VIEW_TK_TOOLS)) {
            PersonalTKToolsView personalTKToolsView = (PersonalTKToolsView) moduleViewMap
                    .get(VIEW_TK_TOOLS);
            // An empty or null list hides the TK tools view instead of leaving stale items.
            if (personalTkConfigBeans != null && personalTkConfigBeans.size() > 0) {
                personalTKToolsView.setVisibility(View.VISIBLE);
                personalTKToolsView.setData(personalTkConfigBeans);
            } else {
                personalTKToolsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showActivities(List<PersonalTkConfigBean> personalTkConfigBeans) {
        // Stores the configs so that a later render can use them, then rebuilds the entries. For
        // example, activities with keys 1, 2 and 5 and two configs of which one passes the name
        // test give two entries, both carrying that config's jump.
        tkConfigList = personalTkConfigBeans;
        List<PersonalTkConfigBean> tempData = new ArrayList<>();
        if (activityList != null && tkConfigList != null) {
            for (int j = 0; j < activityList.size(); j++) {
                ActivityListVo activityListVo = activityList.get(j);
                for (PersonalTkConfigBean bean : tkConfigList) {
                    PersonalTkConfigBean config = new PersonalTkConfigBean();
                    config.setImg(activityListVo.getImg());
                    config.setName(activityListVo.getTitle());
                    config.setText(activityListVo.getInput());
                    config.setJump(bean.getJump());
                    if (activityListVo.getKey() == 1 && bean.getName().equals("")) {
                        tempData.add(config);
                    } else if (activityListVo.getKey() == 2 && bean.getName().equals("")) {
                        tempData.add(config);
                    } else if (activityListVo.getKey() == 3 && bean.getName().equals("")) {
                        tempData.add(config);
                    }
                }

            }
        }
        if (moduleViewMap.containsKey(VIEW_ACTIVITIES)) {
            ActivitiesView activitiesView = (ActivitiesView) moduleViewMap
                    .get(VIEW_ACTIVITIES);
            // No matching entries hides the activities view.
            if (tempData != null && tempData.size() > 0) {
                activitiesView.setVisibility(View.VISIBLE);
                activitiesView.setData(tempData);
            } else {
                activitiesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMineTools(ArrayList<PersonalToolsBean> personalToolsBeans) {
        // For each local tool, every remote bean with the same jump type gets the local name,
        // picture and show flag and is added in local order. For example, local [collect,
        // footprint] and remote [footprint, collect, feedback] give [collect, footprint]; feedback
        // is dropped. With toolsList still null the result is empty, which hides the view.
        remoteToolsList = personalToolsBeans;
        List<PersonalToolsBean> tempData = new ArrayList<>();
        if (remoteToolsList != null && toolsList != null) {
            for (PersonalToolsBean remoteToolsBean : toolsList) {
                for (PersonalToolsBean remoteBean : remoteToolsList) {
                    if (remoteToolsBean.getJump_type() == remoteBean.getJump_type()) {
                        remoteBean.setName(remoteToolsBean.getName());
                        remoteBean.setPicResourceUrl(remoteToolsBean.getPicResourceUrl());
                        remoteBean.setShow(remoteToolsBean.isShow());
                        tempData.add(remoteBean);
                    }
                }
            }
        }
        if (moduleViewMap.containsKey(VIEW_MINE_TOOLS)) {
            MineToolsView mineToolsView = (MineToolsView) moduleViewMap
                    .get(VIEW_MINE_TOOLS);
            if (tempData != null && tempData.size() > 0) {
                mineToolsView.setVisibility(View.VISIBLE);
                mineToolsView.setData(tempData);
            } else {
                mineToolsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBanner(ResponseSearchBanner banner) {

    }

    @Override
    public void hideBanner(ResponseSearchBanner banner) {

    }
    // endregion

    private void refreshUserState() {
        // Logged in: shows the user block with a nickname cut to 8 characters plus "..." (a
        // 10-character name shows its first 8), or the masked phone when there is no nickname.
        // Logged out: shows the login prompt and resets earnings and user info through the null
        // paths.
        if (LoginManager.getInstance().isLogin(mActivity.getApplicationContext())) {
            User_Info userInfo = User_Info.findUserInfo(mActivity.getApplicationContext());
            tv_personal_login_register.setVisibility(View.GONE);
            layout_user_info.setVisibility(View.VISIBLE);

            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getU_nickname())) {
                    tv_user_alias.setText(userInfo.getU_nickname().length() > 8 ? userInfo
                            .getU_nickname().substring(0, 8) +
                            "..." : userInfo.getU_nickname());
                } else {
                    tv_user_alias.setText(MoneyUtil.hidePhone(userInfo.getU_phone()));
                }
            }
            // Calls onVisible directly to reload presenter data; before initViews has finished,
            // the isViewReady guard makes this do nothing.
            onVisible();
        } else {
            layout_user_info.setVisibility(View.GONE);
            tv_personal_login_register.setVisibility(View.VISIBLE);
            tv_personal_login_register.setText("");
            // Passes null to the earnings view so it can drop any earnings shown for a previous
            // user.
            updateEarningsView(null);
            showUserInfo(null);
        }
    }

    /**
     * Same target as toLogin; used by the tool and module click handlers.
     */
    private void gotoLogin() {
        mActivity.startActivity(LoginActivity.newIntent(mActivity));
    }

    private void gotoInviteCode() {
        mActivity.startActivity(InputInviteCodeActivity.newIntent(mActivity));
    }

    /**
     * Dispatches a tool tap by its jump type. The item's jump value is the target for sharing, the
     * jump page, the invite page and web pages. The update check passes this fragment to the
     * presenter, and any update found comes back through showUpdateDialog. A type with no case
     * does nothing.
     */
    private void handleToolJump(PersonalToolsBean configBean) {

        int type = configBean.getJump_type();
        String target = configBean.getJump_value();
        switch (type) {
            case JUMP_TYPE_CUSTOMER_SERVICE:
                openCustomerService();
                break;
            case JUMP_TYPE_SHARE_APP:
                shareWithPermission(target);
                break;
            case JUMP_TYPE_FEEDBACK:
                openFeedback();
                break;
            case JUMP_TYPE_JUMP_PAGE:
                openJumpPage(target);
                break;
            case JUMP_TYPE_CHECK_UPDATE:
                ((MinePresenter) getPresenter()).checkUpdate(mActivity, this, mAppVersionCode, mChannel);
                break;
            case JUMP_TYPE_INVITE_FRIEND:
                openInviteFriendPage(target);
                break;
            case JUMP_TYPE_SHARE_LIST:
                mActivity.startActivity(GoodsShareListActivity.newIntent(mActivity));
                break;
            case JUMP_TYPE_NEW_USER_INTRO:
                openNewUserIntro();
                break;
            case JUMP_TYPE_COLLECT:
                openCollectGoods();
                break;
            case JUMP_TYPE_FOOTPRINT:
                openBrowseGoods();
                break;
            case JUMP_TYPE_POINT_STORE:
                openPointStore();
                break;
            case JUMP_TYPE_WEB_PAGE:
                openWebPage(target);
                break;
            case JUMP_TYPE_ORDER_SEARCH:
                openOrderSearch();
                break;
        }
    }

    /**
     * Fetches point information before opening the new-user page. Navigation happens only when the
     * response reports status 0 or code 0 and carries data, and a share switch of 1 is passed on
     * as true. Errors are only printed, so a failed request opens nothing.
     */
    private void openNewUserIntro() {
        Map<String, String> map = new HashMap<>();
        map.put("", "integral/get-center-integral");
        ApiClient.getService("https://mapi.shop-guide.example/").getPointInfo(RequestParamsUtil
                .buildParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responsePointInfo -> {
                    if (responsePointInfo != null && (responsePointInfo.getStatus() == 0 || responsePointInfo.getCode() == 0)) {
                        PointInfoBean bean = responsePointInfo.getData();
                        if (bean != null) {
                            // 分享弹窗  1需要 弹窗 0不需要
                            int isNeedShare = bean.getShareGoodsSwitch();
                            mActivity.startActivity(NewUserIntroActivity.newIntent(mActivity,
                                    isNeedShare == 1));
                        }
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * Point store, order search, collection, invite page and the earnings/fans entries all require
     * login; browse history, feedback and web pages do not.
     */
    private void openPointStore() {
        if (LoginManager.getInstance().isLogin(mActivity.getApplicationContext())) {
            mActivity.startActivity(PointStoreNewActivity.newIntent(mActivity));
        } else {
            gotoLogin();
        }
    }

    private void openOrderSearch() {
        if (LoginManager.getInstance().isLogin(mActivity.getApplicationContext())) {
            mActivity.startActivity(OrderSearchActivity.newIntent(mActivity));
        } else {
            gotoLogin();
        }
    }

    /**
     * Passes the URL under the intent_webview_address extra along with the title and type extras
     * that WebViewNativeActivity receives.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(mActivity, WebViewNativeActivity.class);
        intent.putExtra("intent_title", "");
        intent.putExtra("intent_webview_address", url);
        intent.putExtra("intent_type", 30000);
        mActivity.startActivity(intent);
    }

    private void openCollectGoods() {
        if (LoginManager.getInstance().isLogin(mActivity.getApplicationContext())) {
            Intent intent = new Intent(mActivity, CollectGoodsListActivity.class);
            mActivity.startActivity(intent);
        } else {
            gotoLogin();
        }
    }

    private void openBrowseGoods() {
        Intent intent = new Intent(mActivity, BrowseGoodsActivity.class);
        mActivity.startActivity(intent);
    }

    private void openCustomerService() {
        // Customer service is opened through JumpHelper as a function jump named
        // "CustomerService", not as a direct activity start.
        JumpBean bean = new JumpBean();
        bean.setJump_type(JumpHelper.JUMP_TYPE_FUNCTION);
        bean.setJump_value("CustomerService");
        bean.setJump_title("");
        JumpHelper.jump(mActivity, bean, "");
    }

    private void shareWithPermission(String url) {
        // Sharing needs storage read and write permission. If granted, the share text combines the
        // app name and the presenter's shareUrl, which is also the short link. If refused, a long
        // toast is shown and nothing is shared.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { //同意权限
                        ShareContentBean bean = new ShareContentBean();
                        bean.setTitle(String.format("【%1s】每日万款品质尖货，独家优惠券，抢到手软赶快下载畅享优惠吧\n%2s",
                                LoginUtil.getAppName(getActivity().getApplicationContext()),
                                ((MinePresenter) getPresenter()).shareUrl));
                        bean.setShortUrl(((MinePresenter) getPresenter()).shareUrl);
                        bean.setAbs(" ");
                        showShareDialog(getActivity(), bean);
                    } else { //拒绝权限
                        Toast.makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    }
                }));

    }

    private void showShareDialog(FragmentActivity activity, ShareContentBean bean) {
        // The dialog reports a channel code: 1, 2, 3 and 7 share through ShareHelper to the
        // SHARE_MEDIA target named in each case, and 4 copies the title to the clipboard. Channel
        // 3 sends text without the link in place of the title. Other codes only close the dialog,
        // which is dismissed before and after the switch.
        CommonShareDialogFragment1 fragment = CommonShareDialogFragment1.newInstanceWithCopy(true);
        fragment.show(activity.getSupportFragmentManager(), "CommonShareDialogFragment");
        fragment.setShareListener(type -> {
            fragment.dismiss();
            switch (type) {
                case 1:
                    Log.e("qwer", "SHARE_QQ");
                    ShareHelper.getInstance().share(activity, SHARE_MEDIA.QQ, bean.getShortUrl(), bean
                            .getTitle(), bean.getAbs(), R.mipmap.icon, bean
                            .getTitle(), new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.e("qwer", "onStart");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.e("qwer", "onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.e("qwer", "onError");
                            ToastUtils.showShort(throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.e("qwer", "onCancel");
                        }
                    });
                    break;
                case 2:
                    ShareHelper.getInstance().share(activity, SHARE_MEDIA.WEIXIN, bean.getShortUrl(), bean
                            .getTitle(), bean.getAbs(), R.mipmap.icon, bean
                            .getTitle(), new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort(throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                    break;
                case 3: {
                    String sharetext = String.format("【%1s】每日万款品质尖货，独家优惠券，抢到手软赶快下载畅享优惠吧\n",
                            LoginUtil.getAppName(getActivity().getApplicationContext()));
                    ShareHelper.getInstance().share(activity, SHARE_MEDIA.SINA, bean.getShortUrl(), bean
                            .getTitle(), bean.getAbs(), R.mipmap.icon, sharetext, new
                            UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtils.showShort(throwable.getMessage());
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            });
                }
                break;
                case 7: {
                    ShareHelper.getInstance().share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, bean.getShortUrl(),
                            bean.getTitle(), bean.getAbs(), R.mipmap.icon, bean.getTitle(), new
                                    UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable
                                                throwable) {
                                            ToastUtils.showShort(throwable.getMessage());
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });
                }
                break;
                case 4:
                    ClipboardUtil.copy(bean.getTitle());
                    ToastUtils.showShort("");
                    break;
                default:
                    break;
            }
            fragment.dismiss();
        });
    }

    private void openInviteFriendPage(String url) {
        // Opens the invite URL in the web view with a fixed title, for logged-in users only.
        if (LoginManager.getInstance().isLogin(mActivity.getApplicationContext())) {
            Intent intent = new Intent(mActivity, WebViewNativeActivity.class);
            intent.putExtra("intent_title", "邀请好友赠好礼");
            intent.putExtra("intent_webview_address", url);
            intent.putExtra("intent_type", 30000);
            mActivity.startActivity(intent);
        } else {
            gotoLogin();
        }

    }

    private void openJumpPage(String type) {
        // Hands the tool's value to JumpHelper with jump type 15 and an empty title.
        JumpBean bean = new JumpBean();
        bean.setJump_type(15);
        bean.setJump_value(type);
        bean.setJump_title("");
        JumpHelper.jump(mActivity, bean, "");
    }

    private void openFeedback() {
        Intent intent = UserFeedbackActivity.newIntent(mActivity, 0, null);
        // Adds FLAG_ACTIVITY_NEW_TASK to the feedback intent before starting it from the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 版本更新提示弹窗
     */
    @Override
    public void showUpdateDialog(Update_Info_Bean updateEntityLast) {
        // The dialog text is the latest version name, then a newline and the update description,
        // and the force flag comes from is_force == 1. On confirm, an APK that ApkChecker already
        // finds is installed from ApkPathUtil's path; otherwise a download starts with the name,
        // URL, MD5, version code and force flag. The dialog and any download run on the child
        // fragment manager.
        AppUpdateRemindDialogFragment updateDialogFragment = AppUpdateRemindDialogFragment
                .newInstance();

        // 填入信息
        final String updateInfo = updateEntityLast.getLatest_version_name() + "" + "\n" +
                updateEntityLast.getUpdate_description();
        updateDialogFragment.setContent(new SpannableString(updateInfo));

        updateDialogFragment.setForce(updateEntityLast.getIs_force() == 1);//是否强制升级
        // 添加处理代码--升级
        updateDialogFragment.setOnConfirmClickListener(v -> {
            updateDialogFragment.dismiss();
            boolean apkExist = ApkChecker.isApkExist(mActivity.getApplicationContext(),
                    updateEntityLast);
            if (apkExist) {
                String apkDir = ApkPathUtil.getApkPath();
                ApkInstaller.installApk(mActivity, apkDir);
            } else {
                UpdateParams updateParams = new UpdateParams();
                updateParams.setApkName(updateEntityLast.getApk_name() + ".apk");
                updateParams.setDownloadUrl(updateEntityLast.getApk_download());
                updateParams.setMd5(updateEntityLast.getMd5_file());
                updateParams.setVersionCode(updateEntityLast.getLatest_version_code());
                updateParams.setForce(updateEntityLast.getIs_force() == 1);
                ApkInstaller.startDownload(mActivity, getChildFragmentManager(), updateParams);
            }
        });

        // 添加处理代码-取消
        updateDialogFragment.setOnCancelClickListener(v -> updateDialogFragment.dismiss());

        updateDialogFragment.show(getChildFragmentManager(), "appUpdateRemindDialogFragment");
    }

    @Override
    public void savePointInfo(PointInfoBean pointInfoBean) {
        // Stores the point info through PointInfoUtil; this callback changes nothing on screen.
        PointInfoUtil.save(getActivity().getApplicationContext(), pointInfoBean);
    }

    @Override
    public void showSignInfo(PointInfoBean pointInfoBean) {
        // A null bean changes nothing. displaySign 1 shows the sign area. hasSign 1 hides the
        // not-signed reminder. Otherwise a positive number of missed days shows it, so 3 days
        // gives the formatted "3" followed by the days-not-signed text.
        if (pointInfoBean != null) {
            if (pointInfoBean.getDisplaySign() == 1) {
                relativeSignBase.setVisibility(View.VISIBLE);
            } else {
                relativeSignBase.setVisibility(View.GONE);
            }

            if (pointInfoBean.getHasSign() == 1) {
                linearNotSignRemind.setVisibility(View.GONE);
                tvSignRemind.setText("");
            } else {
                int notSignDays = pointInfoBean.getNotSignDays();
                if (notSignDays > 0) {
                    linearNotSignRemind.setVisibility(View.VISIBLE);
                    String tempNotSignRemind = "" + MoneyUtil.formatNumber(notSignDays + "") + "天没签到了～";
                    tvNotSignRemind.setText(tempNotSignRemind);
                } else {
                    linearNotSignRemind.setVisibility(View.GONE);
                }
                tvSignRemind.setText("");
            }
        }

    }

    /**
     * Synchronized, and called from showEarnings and refreshUserState. Earnings are dropped when
     * no earnings module is in moduleViewMap.
     */
    private synchronized void updateEarningsView(ProxyMineEarningsModel earnings) {
        if (moduleViewMap.containsKey(VIEW_EARNINGS)) {
            EarningsView earningsView = (EarningsView) moduleViewMap.get(VIEW_EARNINGS);
            if (earningsView != null) {
                earningsView.setEarnings(earnings);
            }
        }
    }

    /**
     * Routes a hot-proxy tap by key: 1 opens orders and 2 opens fans, both requiring login; 3
     * opens code entry when inviteCode is empty and the invite page otherwise; 4 opens the new
     * course page. Other keys and a null config do nothing.
     */
    private void handleActivityClick(PersonalTkConfigBean configBean) {
        if (configBean != null) {
            switch (configBean.getKey()) {
                case 1://订单查询
                    if (LoginManager.getInstance().isLogin(mActivity)) {
                        mActivity.startActivity(OrderListActivity.newIntent(mActivity));
                    } else {
                        mActivity.startActivity(LoginActivity.newIntent(mActivity));
                    }
                    break;
                case 2://粉丝
                    if (LoginManager.getInstance().isLogin(mActivity)) {
                        mActivity.startActivity(FansTabActivity.newIntent(mActivity));
                    } else {
                        mActivity.startActivity(LoginActivity.newIntent(mActivity));
                    }
                    break;
                case 3://邀请朋友
                    if (TextUtils.isEmpty(inviteCode)) {
                        mActivity.startActivity(InputInviteCodeActivity.newIntent(mActivity));
                    } else {
                        mActivity.startActivity(InviteActivity.newIntent(mActivity));
                    }
                    break;
                case 4://新手课堂
                    mActivity.startActivity(NewCourseActivity.newIntent(mActivity));
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the placeholder when the fragment stops, even if the module request has not
        // finished.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for a fragment whose onCreateView
        // never registered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
