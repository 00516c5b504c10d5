/*
 * Declares typed getters for a screen's host activity, its fragment and its views, so code holding
 * a MineViews can read and change those views without finding them by id or casting them.
 */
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

public interface MineViews {

    /**
     * Returns the plain Activity and support Fragment, giving callers context and lifecycle access
     * without depending on the class that implements this interface.
     */
    Activity getActivity();

    Fragment getFragment();

    TextView getLoginRegisterText();

    LinearLayout getPointInfoLayout();

    LinearLayout getGoodsStatusLayout();

    NotifyingScrollView getScrollView();

    RelativeLayout getSignBaseLayout();

    LinearLayout getPointWithdrawLayout();

    TextView getEstimateLastMonthText();

    ImageView getUserLogo();

    LinearLayout getMyOrderLayout();

    LinearLayout getPointStoreLayout();

    LinearLayout getSignInLayout();

    LinearLayout getFootprintLayout();

    TextView getSignRemindText();

    LinearLayout getToolsBaseLayout();

    LinearLayout getConfigActBaseLayout();

    LinearLayout getTkToolsBaseLayout();

    TextView getNotSignRemindText();

    LinearLayout getNotSignLayout();

    TextView getEstimateThisMonthText();

    LinearLayout getPointRulesLayout();

    TextView getPointNumText();

    LinearLayout getSkeletonRoot();

    SuperDraweeView getConfigActImage();

    LinearLayout getCollectLayout();

    LinearLayout getActivityBaseLayout();

    /**
     * Three getters return MyGridView rather than a platform grid type, so callers get that
     * widget's own members.
     */
    MyGridView getTkToolsGrid();

    MyGridView getToolsGrid();

    MyGridView getActivityGrid();
}
