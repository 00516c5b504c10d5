package com.torrodex.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrodex.shoppingguide.widget.MyGridView;
import com.torrodex.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The view accessors a presenter uses to drive the personal page without depending on the fragment
 * class.
 */
public interface MineViews {

    /**
     * Both the activity and the fragment are exposed, so callers can pick the right context or
     * lifecycle owner.
     */
    Activity getActivity();

    Fragment getFragment();

    TextView getTitleText();

    LinearLayout getPersonalToSettingLayout();

    LinearLayout getBottomLayout();

    NotifyingScrollView getScrollView();

    RelativeLayout getTopBar();

    LinearLayout getTipLayout();

    TextView getTipText();

    ImageView getSettingIcon();

    LinearLayout getLayoutProxyControl();

    LinearLayout getLayoutUserInfo();

    LinearLayout getLoginRegisterLayout();

    LinearLayout getLayoutInviteCopy();

    TextView getInviteCodeText();

    LinearLayout getLayoutInviteInfo();

    LinearLayout getLayoutInviteInput();

    LinearLayout getSignInLayout();

    TextView getSignRemindText();

    LinearLayout getNotSignLayout();

    TextView getNotSignRemindText();

    LinearLayout getCardLayout();

    TextView getMoneyText();

    LinearLayout getLayoutAuthTip();

    SuperDraweeView getImageBanner();

    LinearLayout getLayoutContent();

    LinearLayout getSkeletonRoot();

    /**
     * Three separate grids are exposed so each section can get its own adapter.
     */
    MyGridView getGridThird();

    MyGridView getRecommendGrid();

    MyGridView getGoodsGrid();
}
