/*
 * Shows the personal-center tab: it inflates its layout, sizes two top views to the top-bar
 * height, binds its widgets and exposes them to a presenter through the MineViews getters.
 * createPresenter must run before initData, which starts the presenter without a null check.
 * onResumeFragment and onPauseFragment both ask the presenter to refresh, and skip the call while
 * it is still null. Scrolling the main scroll view passes its offsets to ScrollHelper for the top
 * base view and the title bar. ButterKnife fills the @Bind fields in onCreateView and clears them
 * in onDestroyView, so the getters return views only in between.
 */
package com.torrodex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenter;
import com.torrodex.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenterImpl;
import com.torrodex.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.ScrollHelper;
import com.torrodex.shoppingguide.widget.MyGridView;
import com.torrodex.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Personal-center tab page. The getters below serve the MineViews contract; each returns the bound
 * view listed in it.
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, MineViews {

    /**
     * Found by id in inflateLayout rather than bound by ButterKnife, so unbind does not clear it.
     * Only this top view, not topBaseAltView, also gets scroll handling in setScrollListener.
     */
    View topBaseView;
    View topBaseAltView;
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;
    /**
     * Assigned only in createPresenter and null until then, which is why the resume and pause
     * hooks check it.
     */
    private IndexPersonalCenterPresenter presenter;

    /**
     * Puts the tag into the arguments bundle under the key "tag"; nothing in this class reads it
     * back.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns false only for KEYCODE_BACK and true for every other key code; the event argument
     * does not affect the result.
     */
    public boolean isNotBackKey(int keyCode, KeyEvent event) {
        return !(keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Inflates without attaching to container and stores the result in the inherited rootView
     * field. The two top views are looked up right away so that setTopBaseHeight can apply the
     * height reported by DensityUtil.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int height = DensityUtil.getTopBarHeight();
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseAltView = rootView.findViewById(R.id.index_personal_top_base1);

        setTopBaseHeight(height);
    }

    /**
     * Builds one LayoutParams with MATCH_PARENT width and the given height, and gives the same
     * instance to both views. Editing it later through either view's params would change both.
     */
    private void setTopBaseHeight(int height) {
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = height;
        topBaseView.setLayoutParams(linearParams);
        topBaseAltView.setLayoutParams(linearParams);
    }

    /**
     * Reads linear_personal_to_setting and scrollPersonal and calls presenter.start(). The bound
     * fields and the presenter must therefore already be set, or a NullPointerException follows.
     */
    @Override
    protected void initData() {
        linear_personal_to_setting.setOnClickListener(this);
        this.presenter.start();
        setScrollListener();
        //标记initData执行完成

        initDataFinished = true;
        // Called after initDataFinished is set so that half of tryLoad's condition can hold.
        tryLoad();
    }

    /**
     * Each scroll event passes the new vertical offset t and the previous one oldt to ScrollHelper
     * twice, once for topBaseView and once for the title bar, so both respond to the same
     * movement. Horizontal offsets l and oldl are not passed on.
     */
    private void setScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                ScrollHelper.handleScroll(getContext(), t, oldt, topBaseView);
                ScrollHelper.handleScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * The presenter receives this fragment as its MineViews and reaches the widgets through the
     * getters below.
     */
    @Override
    public void createPresenter() {
        this.presenter = new IndexPersonalCenterPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    /**
     * Refreshes on every resume once a presenter exists; onPauseFragment makes the same refresh
     * call when the fragment pauses.
     */
    @Override
    protected void onResumeFragment() {
        super.onResumeFragment();
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        if (presenter != null) {
            presenter.refresh();
        }
    }


    @Override
    protected void onStartFragment() {
        super.onStartFragment();
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void tryLoad() {
        if (visibleToUser && initDataFinished) {
            try {
                visibleToUser = true;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding after the base teardown nulls all bound fields, so every getter below returns null
     * until a new view is created and bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * In the shown code, initData registers this listener only on the settings row, so that id is
     * the only case handled. Any other id reaches default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSetting();
                break;
            default:
                break;
        }

    }

    /**
     * 打开设置界面
     */
    private void openSetting() {
        // getActivity() serves as both the Context for the Intent and the Activity that starts it.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns hostActivity, a field inherited from BaseChildFragment, rather than calling
     * getActivity().
     */
    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Lets code that holds only the MineViews type reach this object as a support Fragment.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * These getters return the fields as bound. linear_personal_title_base and
     * linear_personal_to_setting have no getter and stay inside the fragment.
     */
    @Override
    public NotifyingScrollView getScrollView() {
        return scrollPersonal;
    }

    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    /**
     * The last-month getter comes before the this-month one; each returns its own TextView, so
     * callers must not swap them.
     */
    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActBaseLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return linear_personal_center_tools_base;
    }

    /**
     * Like every bound-view getter here, this returns null before ButterKnife.bind and after
     * ButterKnife.unbind.
     */
    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }
}
