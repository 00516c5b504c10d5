/*
 * Shows one goods category as a row of tabs over a pager, with one sub page per child category
 * taken from the arguments. newInstance packs the children, parent id, name and route into a
 * Bundle. initTabs, called from initView, reads them back, builds the tab navigator and the pager,
 * and keeps the two in step through a page-change listener. A four-column grid panel lets the user
 * jump straight to any child page, and each page switch sends a click event through trackCategory.
 * When the fragment is shown and the intro flag is unset, it opens ThingsIntroActivity, which sets
 * that flag.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.cache.prefs.IntroPrefs;
import com.torrodex.shoppingguide.util.FloatButtonUtil;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.widget.LineIndicator;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.Properties;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ThingPickFragment extends BaseMvpFragment {

    @Bind(R.id.sub_viewpager)
    ViewPager viewpager;

    @Bind(R.id.sub_indicator)
    MagicIndicator magicIndicator;

    @Bind(R.id.pop_line)
    View pop_line;

    /**
     * initTabs hides this arrow when there are six or fewer children, which also removes the way
     * to open the category panel.
     */
    @Bind(R.id.img_arrrow_choise)
    AppCompatImageView img_arrow;

    /*  正在浏览 x /总个数 */
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    /*  浏览 x个/总个数 */
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    /*  包含 x个/总个数 的容器 */
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    /*  返回顶部容器 */
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    /**
     * 分类筛选
     */
    @Bind(R.id.img_pop_arrrow_choise)
    AppCompatImageView imgPopArrrowChoise;
    @Bind(R.id.user_pop_choice_things_category)
    LinearLayout user_pop_choice_things_category;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * This stays null until initTabs reads the arguments. The tab titles, the pager pages and the
     * grid items all index into this one list, so position i means the same child everywhere.
     */
    private ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childBeans;
    String parentId;
    /*分类的名称*/
    String categoryName;
    /**
     * trackName holds the event name of the selected tab, in the form categoryName_childName.
     * initTabs sets it for the first child, and onPageSelected replaces it on each switch.
     */
    private String trackName, routePath;

    @OnClick(R.id.img_arrrow_choise)
    void openCategoryChoice() {
        showCategoryPopup();
    }

    @OnClick(R.id.img_pop_arrrow_choise)
    void dismissCategoryChoice() {
        user_pop_choice_things_category.setVisibility(View.GONE);
    }

    /**
     * The string keys written here must match the ones initTabs reads back. putParcelableArrayList
     * requires ChildBean to be Parcelable.
     */
    public static ThingPickFragment newInstance(String parentId, String categoryName, String ref,
                                                ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> children) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(BundleKeys.KEY_LIST_DATA, children);
        args.putString("parentId",parentId);
        args.putString("name",categoryName);
        args.putString("biRoute",ref);
        final ThingPickFragment fragment = new ThingPickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_things_pick_page;
    }

    @Override
    protected void initView(View view) {
        // Binding also puts a listener on this same view, and whichever listener is set last
        // replaces the other. Both lead to showCategoryPopup.
        img_arrow.setOnClickListener(v -> showCategoryPopup());

        initTabs();
    }

    /** The tab's first showing opens the goods-things intro. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged runs only when the hidden state flips, so a fragment that is never
        // hidden and shown again never reaches this check. ThingsIntroActivity sets the flag
        // itself, which stops later shows from opening it again.
        if (!hidden && !IntroPrefs.isThingsIntroShown()) {
            startActivity(ThingsIntroActivity.createIntent(getActivity()));
        }
    }

    private void initTabs(){
        // Without arguments every field stays null, and the method returns at the null check below
        // before touching the indicator or the pager.
        Bundle args = getArguments();
        if (args != null) {
            childBeans = args.getParcelableArrayList(BundleKeys.KEY_LIST_DATA);
            parentId = args.getString("parentId");
            categoryName = args.getString("name");
            // For example, biRoute "home" and name "Kitchen" give "home/Kitchen"; each sub page
            // then appends its own segment to this route.
            routePath = args.getString("biRoute") + "/" + categoryName;
        }

        if (childBeans == null) {
            return;
        }

        // Two events fire on entry: one for the parent name alone and one for the first child, for
        // example "Kitchen" and then "Kitchen_Pots". Page 0 is tracked here rather than by the
        // page-change listener added below.
        if(childBeans.size() > 0){
            trackCategory(categoryName);
            trackName = categoryName + "_" + childBeans.get(0).getName();
            trackCategory(trackName);
        }

        // For example, 6 children hide the arrow and 7 show it; an empty list hides it too.
        if (childBeans.size() <= 6) {
            img_arrow.setVisibility(View.GONE);
        }
        magicIndicator.setBackgroundColor(Color.WHITE);

        /*  指示器 */
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(getActivity());
        // The navigator adapter reads childBeans each time it is asked, so its count and titles
        // match the pager, which uses the same list.
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return childBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_category_level1_normal));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_home_pick_ddq_ani_bac));
                simplePagerTitleView.setText(childBeans.get(index).getName());
                simplePagerTitleView.setTextSize(13);
                // Tapping a title moves the pager, and the pager's listener then updates the
                // indicator and tracks the new tab.
                simplePagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setMode(LineIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 8.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Setting the limit to the child count keeps every sub page alive once it is created, so
        // switching tabs does not rebuild them, at the cost of holding all of them in memory.
        viewpager.setOffscreenPageLimit(childBeans.size());
        // Using the child fragment manager ties the sub pages to this fragment rather than to the
        // activity.
        viewpager.setAdapter(new SubPagerAdapter(getChildFragmentManager(),parentId, childBeans,trackName,routePath,categoryName));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the pager only through these three forwarded callbacks;
                // nothing else attaches the navigator to the pager.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // position is in range here because the pager's count comes from this same list.
                if(childBeans != null && !childBeans.isEmpty()){
                    trackName = categoryName + "_" + childBeans.get(position).getName();
                    trackCategory(trackName);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 显示分类筛选的弹窗
     */
    private void showCategoryPopup() {
        // Each open builds a new adapter and layout manager instead of reusing the previous ones.
        // With no children it shows a toast instead of an empty panel.
        if (childBeans != null && childBeans.size() != 0) {
            user_pop_choice_things_category.setVisibility(View.VISIBLE);
            GridAdapter adapter = new GridAdapter(R.layout.user_item_text_things_category, childBeans);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(manager);
            recycleView.setAdapter(adapter);
            // The grid shows the same list as the pager, so grid position i selects page i. The
            // pager listener then updates the indicator and tracks the tab.
            adapter.setOnItemClickListener((itemAdapter, v, position) -> {
                //隐藏分类筛选的界面
                user_pop_choice_things_category.setVisibility(View.GONE);
                //根据pos 去显示具体的商品的信息,能到这里，childBeans！=null
                viewpager.setCurrentItem(position);
            });
        } else {
            ToastUtils.showShort("暂无筛选数据");
        }
    }

    /*设置 返回顶部 与 数量提示按钮的显示与隐藏*/
    public void setFloatButtonVisibility(int isVisible) {
        FloatButtonUtil.switchFloatButton(isVisible, linearFloatBtnNum, linearFloatBtnToTop);
    }

    /*控制 数量显示  及隐藏*/
    public void updateFloatButtons(int current, int pageSize, RecyclerView recyclerView) {
        // After the update this always calls switchFloatButton with 0, the same call
        // setFloatButtonVisibility(0) makes, so every update ends in that state.
        FloatButtonUtil.updateFloatButton(current, 0 + "", pageSize,
                relativeFloatBtn, tvFloatBtnNumCurrent, tvFloatBtnNumTotal, linearFloatBtnToTop, recyclerView);
        FloatButtonUtil.switchFloatButton(0, linearFloatBtnNum, linearFloatBtnToTop);
    }

    /**
     * The adapter is static, so it holds no reference to the fragment and keeps its own references
     * to the values it needs.
     */
    private static class SubPagerAdapter extends FragmentPagerAdapter {
        String parentId;
        ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> children;
        String trackName;
        String routePath;
        String categoryName;

        /**
         * Each page gets the track name of its own tab, "parent_child".
         */
        public SubPagerAdapter(FragmentManager fm, String parentId, ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> children, String trackName, String routePath, String categoryName) {
            super(fm);
            this.children = children;
            this.parentId = parentId;
            this.trackName = trackName;
            this.routePath = routePath;
            this.categoryName = categoryName;
        }

        @Override
        public Fragment getItem(int position) {
            // Route example: "home/Kitchen" plus "/Kitchen_Pots" gives
            // "home/Kitchen/Kitchen_Pots". The second argument is the page's own track name, built
            // the same way.
            return ThingPickSubFragment.newInstance(parentId, categoryName + "_" + children.get(position).getName(), routePath + "/" + categoryName + "_" + children.get(position).getName(), children.get(position));
        }

        @Override
        public int getCount() {
            // This uses the same list as the navigator, so the tab count and the page count always
            // agree.
            return children.size();
        }
    }

    public class GridAdapter extends BaseQuickAdapter<ThingsCategoryBean.CategoriesBean.ChildBean, BaseViewHolder> {

        public GridAdapter(int layoutResId, ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> data) {
            super(layoutResId, data);
        }

        /**
         * Only the name text is filled in, so the item layout passed to the constructor must
         * contain R.id.name.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ThingsCategoryBean.CategoriesBean.ChildBean bean) {
            ((TextView) baseViewHolder.getView(R.id.name)).setText(bean.getName());
        }

    }

    /**
     * 分类页的统计
     *
     */
    private void trackCategory(String categoryName){
        // TextUtils.isEmpty also covers null, so a name missing from the arguments sends no event.
        if(TextUtils.isEmpty(categoryName)){
            return;
        }
        AnalyticsEvent event = new AnalyticsEvent();
        event.setEventType("click");
        event.setEventName(categoryName);
        event.setContentType("material");
        event.setProperties(new Properties());
        // A detached fragment has no activity, so the event is dropped instead of failing. The
        // helper is given the application context rather than the activity.
        if(getActivity() != null){
            AnalyticsHelper.trackEvent(getActivity().getApplicationContext(), event.getEventType(), event.getEventName(), event.getPagePath(), event.getContentType(), event.getProperties());
        }
    }
}
