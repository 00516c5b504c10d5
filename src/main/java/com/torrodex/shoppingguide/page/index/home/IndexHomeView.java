package com.torrodex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.torrodex.shoppingguide.widget.HackyViewPager;
import com.torrodex.shoppingguide.widget.MyGridView;

/**
 * View contract of the home tab: the presenter reaches the top bar (search, sign-in, messages), the
 * category tabs, pager and pop grid, the float views and the load status through these getters.
 */
public interface IndexHomeView {

    TextView getSearchRecommendView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLinear();

    /**
     * Style4 and Button2 are typed as plain View, so the presenter can only show, hide or click
     * them without a cast.
     */
    View getTitleStyle4Base();

    View getNotSignButton2();

    LinearLayout getTopBase();

    LinearLayout getSubBase();

    RelativeLayout getCategoryRoot();

    LinearLayout getSearchBorderLayout();

    LinearLayout getMsgBase();

    View getMsgPointView();

    LinearLayout getStrategyBaseView();

    LinearLayout getStrategyBtn();

    /**
     * getHostActivity and getFragment give the presenter the activity and the fragment these views
     * belong to.
     */
    Activity getHostActivity();

    Fragment getFragment();

    LinearLayout getTopBaseLayout();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getGridView();

    LinearLayout getLinearFloatBase();

    LinearLayout getFloatCloseView();

    SuperDraweeView getFloatContentView();

    LoadStatusView getLoadStatusView();
}
