/*
 * Shows the JD pre-search page: a history tag cloud that folds to two lines or opens to three, and
 * a hot-word cloud whose tags either search a word or open a jump target. SearchPrePresenter2 does
 * the loading and calls back into showHistory and showHotWords, while chosen keywords go up to the
 * parent SearchPreFragment through onSearchSelected. initView wires listeners, registers for
 * EventBus and calls lazyLoad; a SearchPreHistoryChangePoster later reloads history, and onDestroy
 * unregisters. Every presenter call and tag view uses getActivity(), so they expect the fragment
 * to be attached.
 */
package com.torrodex.shoppingguide.page.search0724.searchjd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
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
import com.torrodex.shoppingguide.page.search0724.contract.SearchPreContract;
import com.torrodex.shoppingguide.page.search0724.presenter.SearchPrePresenter2;
import com.torrodex.shoppingguide.util.ui.ColorParser;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchPreHistoryChangePoster;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.flowview.FlowLayout;
import com.dtk.lib_view.flowview.TagAdapter;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pre-search page for the JD tab: it shows search history and hot words and passes a picked
 * keyword to the parent SearchPreFragment. Data loads lazily, once for each view, the first time
 * the page is both visible and laid out.
 */
public class SearchPreJdFragment extends BaseMvpLazyFragment implements SearchPreContract.SearchPreView {
    /**
     * These eight fields are filled by SearchPreJdFragment$$ViewBinder, which writes them
     * directly, so they cannot be private; they are null before binding and after unbind.
     */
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

    /**
     * Set in initView from getParentFragment(); null when this fragment is not nested, in which
     * case search taps are ignored, and the cast throws if the parent is some other fragment type.
     */
    private SearchPreFragment searchPreFragment;

    /**
     * Replaced whenever history is shown; toggleHistoryExpand relies on it, which holds because
     * historyLineState only becomes 2 or 3 after an adapter has been set.
     */
    private TagAdapter historyAdapter = null;
    /**
     * 0 until history first needs folding, then 2 for folded (at most two lines) or 3 for open (at
     * most three); the toggle ignores any other value.
     */
    private int historyLineState;

    /**
     * Keeps lazyLoad to a single load for each view, which initView asks for again; later history
     * refreshes come through the event handler.
     */
    private boolean pendingInit = true;

    @Override
    protected MvpPresenter initPresenter() {
        // createPresenter is protected and may be overridden, but every cast of getPresenter() in
        // this class assumes the result is a SearchPrePresenter2.
        return createPresenter();
    }

    public static SearchPreJdFragment newInstance(){
        // The Bundle is empty and nothing in this class reads arguments.
        Bundle bundle = new Bundle();
        SearchPreJdFragment searchPreFragment = new SearchPreJdFragment();
        searchPreFragment.setArguments(bundle);
        return searchPreFragment;
    }

    protected SearchPrePresenter2 createPresenter() {
        return new SearchPrePresenter2();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold all eight ids the binder looks up, or binding fails.
        return R.layout.search_fragemnt_search_pre_tb;
    }

    @Override
    protected void initView(View view) {
        searchPreFragment = (SearchPreFragment) getParentFragment();
        // Registers with EventBus only if not yet registered, since a second registration throws.
        // It is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Clearing only calls the presenter; this handler changes no views itself.
        linear_search_clear_history.setOnClickListener(new View.OnClickListener() {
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
        initViews();
        // isPrepared has to be set before lazyLoad, or the first load would be skipped until the
        // next visibility change. A view made again is filled again.
        pendingInit = true;
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Swaps the line limit and arrow, then notifyDataChanged makes the cloud lay out its tags
     * again under the new limit. Example: state 2 (folded, down arrow) becomes 3 with max three
     * lines and the up arrow, and a second press returns it to 2. While state is still 0, as when
     * the history fit in two lines, a press does nothing.
     */
    private void toggleHistoryExpand() {
        if (historyLineState == 2){
            btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_up);
            flowlayout_search_history.setMaxLine(3);
            historyAdapter.notifyDataChanged();
            historyLineState = 3;
        }else if (historyLineState == 3){
            btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
            flowlayout_search_history.setMaxLine(2);
            historyAdapter.notifyDataChanged();
            historyLineState = 2;
        }
    }

    /**
     * position comes in as -1 from showHistory, which asks for the delayed line count below. Max
     * lines start at 3, so the first layout shows up to three lines before the count decides
     * whether to fold. The adapter and the click listener share histories, so a tap index always
     * refers to the list the tags were built from.
     */
    private void showSearchHistory(final int position, final List<Goods_Search_History> histories){
        if (histories != null && !histories.isEmpty()){
            linear_search_history_base.setVisibility(View.VISIBLE);
            flowlayout_search_history.setMaxLine(3);
            historyAdapter = new TagAdapter<Goods_Search_History>(histories) {
                @Override
                public View getView(FlowLayout parent, int position, Goods_Search_History history) {
                    return createHistoryTagView(history);
                }
            };
            flowlayout_search_history.setAdapter(historyAdapter);
            flowlayout_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    onHistoryTagClick(histories.get(position));
                    return true;
                }
            });
            flowlayout_search_history.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }
            });
            // Any other position skips the line count, so the expand button keeps its previous
            // state.
            if (position == -1) {
                // Wait for the tags to be laid out before counting lines
                flowlayout_search_history.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position == -1){
                            // Example: tags spanning four lines give a total of 4, so the cloud
                            // folds to two lines, the down arrow appears and state becomes 2. Tags
                            // fitting two lines leave max lines at 3 and make the button
                            // INVISIBLE, which keeps its space, while historyLineState keeps
                            // whatever value it had.
                            if (flowlayout_search_history.getTotalLine() > 2){
                                btn_search_history_expand.setPadding(DensityUtil.dp2px(16.0),DensityUtil.dp2px(2.0),DensityUtil.dp2px(16.0),DensityUtil.dp2px(15.0));
                                btn_search_history_expand.setVisibility(View.VISIBLE);
                                btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
                                historyLineState = 2;
                                flowlayout_search_history.setMaxLine(historyLineState);
                                // Lays the tags out again so the two-line limit takes effect.
                                historyAdapter.notifyDataChanged();
                            }else {
                                btn_search_history_expand.setPadding(0,0,0,0);
                                btn_search_history_expand.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }, 10);
            }
        }else {
            // Only the section is hidden; historyAdapter and historyLineState keep their previous
            // values.
            linear_search_history_base.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one history tag with the cloud as the parent for layout params but without
     * attaching it, since the view is returned through the adapter's getView. The cast assumes the
     * item layout's root is a RelativeLayout.
     */
    private View createHistoryTagView(Goods_Search_History history) {
        RelativeLayout tagView = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.search_layout_modules_init_item_history, flowlayout_search_history, false);
        LinearLayout textBac = (LinearLayout) tagView.findViewById(R.id.linear_item_search_new_history_text_bac);
        TextView textView = (TextView) tagView.findViewById(R.id.tv_item_search_new_history_name);

        //更新背景
        textBac.setBackgroundResource(R.drawable.shape_search_new_flow_item_bg);

        //更新字体颜色
        textView.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.color_title));
        String tagName = history.getKeyword();
        LogUtil.log("GoodsSearchNewAcPresenter--setHistoryFlowView--tagName-->"+tagName);
        textView.setText(tagName);
        return tagView;
    }

    private void onHistoryTagClick(Goods_Search_History history) {
        // The keyword is passed as both string arguments of SearchBean; without a parent
        // SearchPreFragment the tap does nothing.
        if (searchPreFragment != null) {
            searchPreFragment.onSearchSelected(new SearchBean(history.getKeyword(),history.getKeyword(),0));
        }
    }

    /**
     * An empty list, as when showHotWords filters every word out, hides the section; only a
     * missing list asks for hot words again.
     */
    private void showHotSearch(final List<Goods_Search_Hot_New> hotWords) {
        if (hotWords != null && !hotWords.isEmpty()) {
            linear_search_new_hot_base.setVisibility(View.VISIBLE);
            TagAdapter<Goods_Search_Hot_New> adapter = new TagAdapter<Goods_Search_Hot_New>(hotWords) {
                @Override
                public View getView(FlowLayout parent, int position, Goods_Search_Hot_New hotWord) {
                    return createHotTagView(hotWord);
                }
            };
            // A new adapter each call rebuilds the whole cloud from hotWords, and the click
            // listener indexes the same list.
            flowlayout_search_hot.setAdapter(adapter);
            flowlayout_search_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    onHotTagClick(hotWords.get(position));
                    return true;
                }
            });
            flowlayout_search_hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }
            });
        }else {
            linear_search_new_hot_base.setVisibility(View.GONE);
            if (hotWords == null) {
                ((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
            }
        }
    }

    /**
     * Colours from the word are applied only when the string is non-empty, so a word without them
     * keeps the layout's defaults. The tag pill is hidden first and shown only when the word has a
     * tag, which also changes the padding: 10dp right on the base and 16dp on the text with a tag,
     * none and 12dp without.
     */
    private View createHotTagView(Goods_Search_Hot_New hotWord) {
        RelativeLayout tagView = (RelativeLayout) LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.layout_search_modules_init_item_hot, flowlayout_search_hot, false);
        RelativeLayout base = (RelativeLayout) tagView.findViewById(R.id.relative_item_search_new_hot_base);
        LinearLayout textBase = (LinearLayout) tagView.findViewById(R.id.linear_item_search_new_hot_text_base);

        //更新title 和title color
        TextView textView = (TextView) tagView.findViewById(R.id.tv_item_search_new_hot_name);
        String name = hotWord.getName();
        textView.setText(name);
        String text_color = hotWord.getText_color();
        if (!TextUtils.isEmpty(text_color)){
            textView.setTextColor(ColorParser.parseColor(text_color));
        }

        //更新background color
        LinearLayout textBac = (LinearLayout) tagView.findViewById(R.id.linear_item_search_new_hot_text_bac);
        String bg_color = hotWord.getBg_color();
        if (!TextUtils.isEmpty(bg_color)){
            // Tinting recolours the existing background drawable instead of replacing it, so its
            // shape stays.
            ViewCompat.setBackgroundTintList(textBac, ColorParser.toColorStateList(ColorParser.parseColor(bg_color)));
        }

        //更新tag显示布局
        LinearLayout linear_item_search_new_hot_tag_base = (LinearLayout) tagView.findViewById(R.id.linear_item_search_new_hot_tag_base);
        linear_item_search_new_hot_tag_base.setVisibility(View.GONE);

        //更新tag 内容和tag 文字颜色
        TextView tvHotTagName = (TextView) tagView.findViewById(R.id.tv_item_search_new_hot_tag_name);
        String tag = hotWord.getTag();
        if (!TextUtils.isEmpty(tag)){
            base.setPadding(0,0,DensityUtil.dp2px(10.0),0);
            textBase.setPadding(0,0,DensityUtil.dp2px(16.0),0);
            linear_item_search_new_hot_tag_base.setVisibility(View.VISIBLE);
            tvHotTagName.setText(tag);
            String tag_color = hotWord.getTag_color();
            if (!TextUtils.isEmpty(tag_color)){
                tvHotTagName.setTextColor(ColorParser.parseColor(tag_color));
            }

            //更新tag背景颜色
            String tag_tint = hotWord.getTag_tint();
            if (!TextUtils.isEmpty(tag_tint)){
                ViewCompat.setBackgroundTintList(linear_item_search_new_hot_tag_base,ColorParser.toColorStateList(ColorParser.parseColor(tag_tint)));
            }
        }else {
            base.setPadding(0,0,0,0);
            textBase.setPadding(0,0,DensityUtil.dp2px(12.0),0);
            linear_item_search_new_hot_tag_base.setVisibility(View.GONE);
        }
        return tagView;
    }

    /**
     * act 1 searches for the word's describe text and also stores that text as its name in the
     * list object, though the shown tag is not rebuilt here; act 2 passes name, type and url to
     * JumpHelper to open a target with the current activity; any other act is ignored.
     */
    private void onHotTagClick(Goods_Search_Hot_New hotWord) {
        if (hotWord.getAct() == 1){
            hotWord.setName(hotWord.getDescribe());
            if (searchPreFragment != null) {
                searchPreFragment.onSearchSelected(new SearchBean(hotWord.getDescribe(),hotWord.getDescribe(),0));
            }
        }else if (hotWord.getAct() == 2){
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setTitle(hotWord.getName());
            intentDataBean.setType(hotWord.getType());
            intentDataBean.setUrl(hotWord.getUrl());
            JumpHelper.jump(intentDataBean,getActivity());
        }
    }

    private void initViews() {
    }

    @Override
    @Nullable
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

    @Override
    protected void updateSelection() {
        super.updateSelection();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. initView sets isPrepared, and pendingInit limits this to a single
        // run for each view.
        if (isVisibleToUser && isPrepared && pendingInit) {
            ((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
            ((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
            // Cleared only after both requests are sent; initView sets it back for a new view, and
            // history events reload without touching it.
            pendingInit = false;
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    /**
     * onHiddenChanged fires for show and hide transactions, which bypass the visibility hint; only
     * hiding is forwarded, and showing again does not call lazyLoad here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        }
    }

    @Override
    public void showProgress(String message) {
        super.showProgress(message);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
    }

    @Override
    public void showToast(String content) {
        // Shows the message through ToastUtils directly instead of the base class.
        ToastUtils.showShort(content);
    }

    @Override
    public void showHistory(List<Goods_Search_History> histories) {
        // -1 is the only position ever passed, and it makes showSearchHistory count lines after
        // layout.
        showSearchHistory(-1,histories);
    }

    /**
     * Drops words whose assign is 1 before showing them. If that removes every word, showHotSearch
     * gets an empty list and hides the section. A null or empty input does nothing at all, so
     * the section keeps its previous state.
     */
    @Override
    public void showHotWords(List<Goods_Search_Hot_New> hotWords) {
        if (hotWords != null && !hotWords.isEmpty()){
            List<Goods_Search_Hot_New> hotWordsAssignNeed = new ArrayList<>();
            for (Goods_Search_Hot_New hotWord : hotWords) {
                // Example: words with assign 0, 1 and 2 leave the first and third, in their
                // original order.
                if (hotWord.getAssign() != 1){
                    hotWordsAssignNeed.add(hotWord);
                }
            }
            showHotSearch(hotWordsAssignNeed);
        }
    }

    @Override
    public void showBanners(List<SearchBannerBean> banners){
        if (banners != null && !banners.isEmpty()){

        }
    }

    @Override
    public void showRanks(List<SearchRankBean> rankBeans){
        if (rankBeans != null && !rankBeans.isEmpty()){

        }
    }

    /**
     * Delivered on the main thread whichever thread posts it, so views may be touched; a poster
     * with isChange false is ignored, otherwise the presenter is asked to reload history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SearchPreHistoryChangePoster mPoster) {
        if (mPoster.isChange()){
            ((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event is handled during teardown; the check
        // skips a fragment that initView never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
