/*
 * Shows the pre-search screen inside a parent SearchPreFragment: search-history tags, hot-word
 * tags, one banner and a rank list, all in one scroll view. initView sets up listeners and
 * adapters. lazyLoad then asks SearchPrePresenter2 for all four data sets once per created view,
 * and only when the fragment is prepared and visible. The presenter answers through the
 * SearchPreView callbacks, and each callback fills or hides its own block. Taps on history,
 * search-type hot words or rank items pass a SearchBean up to the parent, page-type hot words and
 * the banner open pages through JumpHelper, and a SearchPreHistoryChangePoster event reloads the
 * history.
 */
package com.torrodex.shoppingguide.page.search0724.searchtb;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.model.db.Goods_Search_History;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.torrodex.shoppingguide.page.search0724.SearchPreFragment;
import com.torrodex.shoppingguide.page.search0724.adapter.SearchRankListAdapter;
import com.torrodex.shoppingguide.page.search0724.contract.SearchPreContract;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchPrePresenter2;
import com.torrodex.shoppingguide.page.search0724.util.NoAutoSlideScrollView;
import com.torrodex.shoppingguide.util.ui.ColorParser;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchPreHistoryChangePoster;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.flowview.FlowLayout;
import com.dtk.lib_view.flowview.TagAdapter;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPreTbFragment extends BaseMvpLazyFragment implements SearchPreContract.SearchPreView {

    /**
     * initView and every later callback touch these views directly, so they must already be bound
     * when initView runs.
     */
    @Bind(R.id.scroll_search_hot_history_rank)
    NoAutoSlideScrollView scroll_search_hot_history_rank;

    @Bind(R.id.linear_search_pre_tb_example)
    LinearLayout linear_search_pre_tb_example;

    @Bind(R.id.linear_search_history_base)
    LinearLayout linear_search_history_base;

    @Bind(R.id.linear_search_clear_history)
    LinearLayout linear_search_clear_history;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayout_search_history;

    @Bind(R.id.btn_search_history_expand)
    AppCompatImageButton btn_search_history_expand;

    @Bind(R.id.linear_search_new_hot_base)
    LinearLayout linear_search_new_hot_base;

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayout_search_hot;

    @Bind(R.id.linear_search_banner_base)
    LinearLayout linear_search_banner_base;

    @Bind(R.id.img_search_banner)
    SuperDraweeView img_search_banner;

    @Bind(R.id.linear_search_rank_base)
    LinearLayout linear_search_rank_base;

    @Bind(R.id.list_search_rank)
    RecyclerView list_search_rank;

    /**
     * Taken from getParentFragment with an unchecked cast, so a parent of another type fails in
     * initView with ClassCastException. It is null when there is no parent, and each handler that
     * forwards a search checks for that.
     */
    private SearchPreFragment searchPreFragment; // 搜索首页

    /**
     * Created in initView with an empty list; showRankList later replaces its contents through
     * setData.
     */
    private SearchRankListAdapter rankAdapter;

    /**
     * Starts at 0, and in that state toggleHistoryExpand does nothing; only the delayed step in
     * setupHistory moves it to 2, and only when the tags need more than two lines.
     */
    private int expandState;// 历史记录展开状态：2-缩起，3-展开

    /**
     * Set true by initView so the first lazyLoad call for each view fetches everything; lazyLoad
     * sets it false, so later visibility changes do not refetch.
     */
    boolean pendingLoad = true; // 是否尚未加载数据

    /**
     * Goes through newPresenter so a subclass can supply another presenter; every getPresenter
     * call here casts to SearchPrePresenter2, so an override must still return that type.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Attaches an empty Bundle, so getArguments is non-null but holds no keys.
     */
    public static SearchPreTbFragment newInstance() {
        Bundle mBundle = new Bundle();
        SearchPreTbFragment fragment = new SearchPreTbFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    protected SearchPrePresenter2 newPresenter() {
        return new SearchPrePresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragemnt_search_pre_tb;
    }

    @Override
    protected void initView(View rootView) {
        searchPreFragment = (SearchPreFragment) getParentFragment();
        // 订阅 Start
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 订阅 End
        // 初始化历史搜索
        linear_search_clear_history.setOnClickListener(new View.OnClickListener() {// 清空历史记录
            @Override
            public void onClick(View v) {
                ((SearchPrePresenter2) getPresenter()).clearSearchHistory(getActivity().getApplicationContext());
            }
        });
        btn_search_history_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleHistoryExpand();
            }
        });
        // The example block is always shown; nothing in this class hides it.
        linear_search_pre_tb_example.setVisibility(View.VISIBLE);
        // Nested scrolling is off here and vertical scrolling is off in the layout manager below,
        // so the rank list never scrolls by itself and the outer scroll view moves the whole page,
        // ranks included.
        list_search_rank.setNestedScrollingEnabled(false);
        list_search_rank.setHasFixedSize(true);
        setupRankList();
        list_search_rank.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() { // 禁用布局管理器自身的滚动
                return false;
            }
        });
        // Starts empty; the rank block shows no items until showRanks delivers a non-empty list.
        rankAdapter = new SearchRankListAdapter(getActivity().getApplicationContext(), new ArrayList<SearchRankBean>());
        list_search_rank.setAdapter(rankAdapter);
        rankAdapter.setOnItemClickListener(new SearchRankListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which setData replaces whenever a
                // new rank list arrives.
                onRankClick(rankAdapter.getItem(position));
            }
        });
        // Marks the views as bound before lazyLoad, which loads only when the fragment is
        // prepared, visible and still pending. A view made again is filled again.
        pendingLoad = true;
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 展开/折叠历史搜索
     */
    private void toggleHistoryExpand() {
        // Toggles between collapsed and expanded: from 2 it shows the up arrow and allows 3 lines
        // (state 3), from 3 it shows the down arrow and allows 2 lines (state 2). The expanded
        // view is still capped at 3 lines, so a history of 5 lines shows 2, then 3.
        // notifyDataChanged makes the flow layout lay the tags out again under the new limit.
        if (expandState == 2) {
            btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_up);
            flowlayout_search_history.setMaxLine(3);
            historyAdapter.notifyDataChanged();
            expandState = 3;
        } else if (expandState == 3) {
            btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
            flowlayout_search_history.setMaxLine(2);
            historyAdapter.notifyDataChanged();
            expandState = 2;
        }
    }

    /**
     * Null until the first non-empty history arrives and replaced with each new one;
     * toggleHistoryExpand uses it only in states 2 and 3, which are set only after it exists.
     */
    private TagAdapter<Goods_Search_History> historyAdapter = null; // 历史记录适配器

    /**
     * 历史搜索
     *
     * @param list History list
     */
    private void setupHistory(final int index, final List<Goods_Search_History> list) {
        // A null or empty list only hides the block; the old adapter, expandState and button stay
        // as they were.
        if (list != null && !list.isEmpty()) {
            // History
            linear_search_history_base.setVisibility(View.VISIBLE);
            // Starts at three lines; the delayed step below may reduce it to two once the line
            // count is known.
            flowlayout_search_history.setMaxLine(3);
            historyAdapter = new TagAdapter<Goods_Search_History>(list) {
                @Override
                public View getView(FlowLayout parent, int position, Goods_Search_History history) {
                    return createHistoryView(history);
                }
            };
            flowlayout_search_history.setAdapter(historyAdapter);
            flowlayout_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tag positions index the same list the adapter was built from, which the
                    // listener keeps.
                    onHistoryClick(list.get(position));
                    return true;
                }
            });
            flowlayout_search_history.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                }
            });
            // showHistory always passes -1, so every history update re-runs the line check below.
            if (index == -1) {
                // The check waits 10 ms after the new tags are set before reading getTotalLine.
                // With more than 2 lines it shows the down-arrow button, sets state 2 and
                // collapses to 2 lines; otherwise the button becomes INVISIBLE with zero padding,
                // so it keeps its place in the layout while taking minimal room.
                flowlayout_search_history.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index == -1) {
                            if (flowlayout_search_history.getTotalLine() > 2) {
                                btn_search_history_expand.setPadding(DensityUtil.dp2px(16f), DensityUtil.dp2px(2f), DensityUtil.dp2px(16f), DensityUtil.dp2px(15f));
                                btn_search_history_expand.setVisibility(View.VISIBLE);
                                btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
                                expandState = 2;
                                flowlayout_search_history.setMaxLine(2);
                                historyAdapter.notifyDataChanged();
                            } else {
                                btn_search_history_expand.setPadding(0, 0, 0, 0);
                                btn_search_history_expand.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }, 10L);
            }
        } else {
            // 隐藏历史
            linear_search_history_base.setVisibility(View.GONE);
        }
    }

    /**
     * 历史记录标签项
     */
    private View createHistoryView(Goods_Search_History history) {
        // Inflated with the flow layout as parent but not attached, so it gets that parent's
        // layout params and the TagFlowLayout adds it itself.
        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.search_layout_modules_init_item_history, flowlayout_search_history, false);
        LinearLayout linear_item_search_new_history_text_bac = (LinearLayout) itemLayout.findViewById(R.id.linear_item_search_new_history_text_bac);
        TextView tv_item_search_new_history_name = (TextView) itemLayout.findViewById(R.id.tv_item_search_new_history_name);

        linear_item_search_new_history_text_bac.setBackgroundResource(R.drawable.shape_search_new_flow_item_bg);
        // Every history tag gets the same background and title colour; only hot-word tags take
        // colours from their data.
        tv_item_search_new_history_name.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_title));
        String tagName = history.getKeyword();
        LogUtil.debug("GoodsSearchNewAcPresenter--setHistoryFlowView--tagName-->" + tagName);
        tv_item_search_new_history_name.setText(tagName);
        return itemLayout;
    }

    /**
     * 历史记录点击回调
     */
    private void onHistoryClick(Goods_Search_History history) {
        if (searchPreFragment != null) {
            // The keyword is used for both SearchBean text fields, with 0 as the last argument.
            searchPreFragment.onSearchSelected(new SearchBean(history.getKeyword(), history.getKeyword(), 0));
        }
    }

    /**
     * 展示热词
     *
     * @param list Hot words
     */
    private void setupHotWords(final List<Goods_Search_Hot_New> list) {
        // Only a non-empty list is rendered; an empty one hides the block, and only a missing one
        // asks the presenter for hot words again.
        if (list != null && !list.isEmpty()) {
            linear_search_new_hot_base.setVisibility(View.VISIBLE);
            // A new adapter is built for each non-empty list, and the click listener below keeps
            // that same list, so a tag's position always matches the item it was drawn from.
            flowlayout_search_hot.setAdapter(new TagAdapter<Goods_Search_Hot_New>(list) {
                @Override
                public View getView(FlowLayout parent, int position, Goods_Search_Hot_New gshn) {
                    return createHotView(gshn);
                }
            });
            flowlayout_search_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    onHotClick(list.get(position));
                    return true;
                }
            });
            flowlayout_search_hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                }
            });
        } else {
            // 隐藏热词
            linear_search_new_hot_base.setVisibility(View.GONE);
            // 重新获取热词
            if (list == null) {
                ((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
            }
        }
    }

    /**
     * 热词标签项
     */
    private View createHotView(Goods_Search_Hot_New gshn) {
        // Builds one hot-word tag: the name, optional text and background colours, and an optional
        // badge whose presence changes the paddings.
        RelativeLayout itemLayout = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.layout_search_modules_init_item_hot, flowlayout_search_hot, false);
        RelativeLayout relative_item_search_new_hot_base = (RelativeLayout) itemLayout.findViewById(R.id.relative_item_search_new_hot_base);
        LinearLayout linear_item_search_new_hot_text_base = (LinearLayout) itemLayout.findViewById(R.id.linear_item_search_new_hot_text_base);
        TextView tv_item_search_new_hot_name = (TextView) itemLayout.findViewById(R.id.tv_item_search_new_hot_name);
        tv_item_search_new_hot_name.setText(gshn.getName());
        String text_color = gshn.getText_color();
        // An empty or null colour string leaves the colour from the layout; only non-empty strings
        // are parsed.
        if (!TextUtils.isEmpty(text_color)) {
            tv_item_search_new_hot_name.setTextColor(ColorParser.parseColor(text_color));
        }

        LinearLayout linear_item_search_new_hot_text_bac = (LinearLayout) itemLayout.findViewById(R.id.linear_item_search_new_hot_text_bac);
        String bg_color = gshn.getBg_color();
        if (!TextUtils.isEmpty(bg_color)) {
            ViewCompat.setBackgroundTintList(linear_item_search_new_hot_text_bac, ColorParser.toColorStateList(ColorParser.parseColor(bg_color)));
        }

        LinearLayout linear_item_search_new_hot_tag_base = (LinearLayout) itemLayout.findViewById(R.id.linear_item_search_new_hot_tag_base);
        // The badge is hidden first and shown only when the item has a non-empty tag. With a
        // badge, the outer right padding is 10dp and the text's right padding is 16dp; without
        // one, they are 0 and 12dp.
        linear_item_search_new_hot_tag_base.setVisibility(View.GONE);
        TextView tv_item_search_new_hot_tag_name = (TextView) itemLayout.findViewById(R.id.tv_item_search_new_hot_tag_name);
        String tag = gshn.getTag();
        if (!TextUtils.isEmpty(tag)) {
            // Relative
            relative_item_search_new_hot_base.setPadding(0, 0, DensityUtil.dp2px(10f), 0);
            // Linear text
            linear_item_search_new_hot_text_base.setPadding(0, 0, DensityUtil.dp2px(16f), 0);
            // Linear tag
            linear_item_search_new_hot_tag_base.setVisibility(View.VISIBLE);
            tv_item_search_new_hot_tag_name.setText(tag);
            String tag_color = gshn.getTag_color();
            if (!TextUtils.isEmpty(tag_color)) {
                tv_item_search_new_hot_tag_name.setTextColor(ColorParser.parseColor(tag_color));
            }
            String tag_tint = gshn.getTag_tint();
            if (!TextUtils.isEmpty(tag_tint)) {
                ViewCompat.setBackgroundTintList(linear_item_search_new_hot_tag_base, ColorParser.toColorStateList(ColorParser.parseColor(tag_tint)));
            }
        } else {
            // Relative
            relative_item_search_new_hot_base.setPadding(0, 0, 0, 0);
            // Linear text
            linear_item_search_new_hot_text_base.setPadding(0, 0, DensityUtil.dp2px(12f), 0);
            // Linear tag
            linear_item_search_new_hot_tag_base.setVisibility(View.GONE);
        }

        return itemLayout;
    }

    /**
     * 热词点击回调
     */
    private void onHotClick(Goods_Search_Hot_New gshn) {
        // act 1 searches by the describe text and also overwrites the item's name with it. act 2
        // opens a page from the name, type and url. Any other act value makes the tap do nothing.
        if (gshn.getAct() == 1) {// 搜索词
            gshn.setName(gshn.getDescribe());
            if (searchPreFragment != null) {
                searchPreFragment.onSearchSelected(new SearchBean(gshn.getDescribe(), gshn.getDescribe(), 0));
            }
        } else if (gshn.getAct() == 2) {// 页面跳转
            IntentDataBean bean = new IntentDataBean();
            bean.setTitle(gshn.getName());
            bean.setType(gshn.getType());
            bean.setUrl(gshn.getUrl());
            JumpHelper.jump(bean, getActivity());
        }
    }

    /**
     * 展示搜索banner
     *
     * @param banner Search banner . maybe return null
     */
    private void showBanner(final SearchBannerBean banner) {
        // A null banner hides the block and asks the presenter again; a banner with an empty pic
        // is hidden without asking again.
        if (banner != null) {
            String pic = banner.getPic();
            if (!TextUtils.isEmpty(pic)) {
                int wi = banner.getWidth();
                int hi = banner.getHeight();
                // Multiplying by 1.0 avoids integer division, so a 750 x 300 banner gives a ratio
                // of 2.5 rather than 2.
                double ratio = (wi * 1.0) / (hi * 1.0);
                int screenWi = DensityUtil.getScreenWidth();
                // Height follows the banner's aspect ratio at full screen width: for a 1080 px
                // screen and a ratio of 2.5, 1080 / 2.5 = 432, plus 0.5 is 432.5, and Math.round
                // gives 433.
                int screenHi = (int) Math.round((screenWi / ratio) + 0.5);
                setBannerSize(screenWi, screenHi);
                ImageLoader.getInstance(getActivity().getApplicationContext()).display(pic, img_search_banner);
                // The jump is read when the banner is tapped; a banner without a jump makes the
                // tap do nothing.
                linear_search_banner_base.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpBean jump = banner.getJump();
                        if (jump != null) {
                            JumpHelper.jump(getActivity(), jump, "");
                        }
                    }
                });
                // The block becomes visible only after its size is set and the image has been
                // requested.
                linear_search_banner_base.setVisibility(View.VISIBLE);
            } else {
                linear_search_banner_base.setVisibility(View.GONE);
            }
        } else {
            linear_search_banner_base.setVisibility(View.GONE);
            ((SearchPrePresenter2) getPresenter()).loadBanners(getActivity().getApplicationContext());
        }
    }

    private void setBannerSize(int width, int height) {
        // The cast needs the image's parent in the layout to be a LinearLayout; width and height
        // replace the values from the XML.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_search_banner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        img_search_banner.setLayoutParams(layoutParams);
    }

    /**
     * 显示排行榜
     *
     * @param list Rank list
     */
    private void showRankList(List<SearchRankBean> list) {
        if (list != null && !list.isEmpty()) {
            linear_search_rank_base.setVisibility(View.VISIBLE);
            // setData replaces the adapter's items with this list.
            rankAdapter.setData(list);
        } else {
            linear_search_rank_base.setVisibility(View.GONE);
        }
    }

    private void onRankClick(SearchRankBean bean) {
        if (searchPreFragment != null) {
            // The word fills both text fields, followed by the item's id and rank word type.
            searchPreFragment.onSearchSelected(new SearchBean(bean.getWord(), bean.getWord(), bean.getId(), bean.getRankWordType(), 0));
        }
    }

    private void setupRankList() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Scrolls back to the top whenever the fragment becomes invisible, so the next showing starts
     * at the top; lazyLoad does the same before its first load.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        scroll_search_hot_history_rank.scrollTo(0, 0);
    }

    @Override
    protected void lazyLoad() {
        // isUserVisible and isPrepared come from the base class; all three flags must be true. The
        // four requests are only started here, and their results arrive later through showHistory,
        // showHotWords, showBanners and showRanks.
        if (isUserVisible && isPrepared && pendingLoad) {
            scroll_search_hot_history_rank.scrollTo(0, 0);
            ((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
            ((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
            ((SearchPrePresenter2) getPresenter()).loadBanners(getActivity().getApplicationContext());
            ((SearchPrePresenter2) getPresenter()).loadRankList(getActivity().getApplicationContext());
            // Cleared once the requests are issued, not when they succeed, so a failed load is not
            // retried here until initView sets the flag again.
            pendingLoad = false;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onVisible();
        }
    }

    @Override
    public void showProgress(String msg) {
        super.showProgress(msg);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
    }

    /**
     * Ignores the base class and shows the message as a short toast.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showHistory(List<Goods_Search_History> list) {
        // Passes -1 so setupHistory runs its delayed line check for every history update.
        setupHistory(-1, list);
    }

    /**
     * A null or empty list is ignored, so the hot block keeps what it showed before and
     * setupHotWords' refetch branch is never reached from here.
     */
    @Override
    public void showHotWords(List<Goods_Search_Hot_New> list) {
        // Items with assign equal to 1 are left out; an all-assigned list becomes empty and makes
        // setupHotWords hide the block.
        if (list != null && !list.isEmpty()) {
            List<Goods_Search_Hot_New> showList = new ArrayList<>();
            for (Goods_Search_Hot_New gshn : list) {
                if (gshn.getAssign() != 1) {
                    showList.add(gshn);
                }
            }
            setupHotWords(showList);
        }
    }

    @Override
    public void showBanners(List<SearchBannerBean> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first banner is shown; a null first element makes showBanner hide the block
            // and ask the presenter again.
            showBanner(list.get(0));
        }
    }

    @Override
    public void showRanks(List<SearchRankBean> list) {
        // A null or empty list is ignored, so the rank block keeps its earlier items and
        // visibility.
        if (list != null && !list.isEmpty()) {
            showRankList(list);
        }
    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread; a poster
     * whose isChange is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchPreHistoryChangePoster poster) {
        if (poster.isChange()) {
            ((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
        }
    }

    /**
     * Unregisters with the same guard used in initView; this happens once per fragment instance,
     * not per view, which is why initView checks before registering.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
