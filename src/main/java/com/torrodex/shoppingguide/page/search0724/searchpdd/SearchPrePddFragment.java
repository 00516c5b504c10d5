/*
 * Shows the pre-search panel inside a parent search fragment: a collapsible flow of past keywords
 * and a flow of hot words. When the view is made, initView registers with EventBus, wires the
 * clear and expand buttons, and calls lazyLoad, which asks the presenter for history and then hot
 * words. showHistory and showHotWords, the contract's view callbacks, build TagAdapters whose item
 * views are inflated one per entry. Tapping a tag either hands a keyword to the parent's
 * onSearchSelected or opens a link through JumpHelper. An EventBus history-change post reloads
 * history only, and onDestroy ends that subscription.
 */
package com.torrodex.shoppingguide.page.search0724.searchpdd;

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
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchBean;
import com.dtk.lib_base.entity.SearchPreHistoryChangePoster;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.flowview.TagFlowLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面-搜索预加载界面 [1]搜索历史 [2]新上搜索热词
 */

public class SearchPrePddFragment extends BaseMvpLazyFragment implements SearchPreContract.SearchPreView {

	/**
	 * Set true by initView so lazyLoad fetches history and hot words once for each view; lazyLoad
	 * sets it false after that load, and later history refreshes come only from the EventBus handler.
	 */
	private boolean firstLoad = true;
	/**
	 * Set in initView from the parent fragment. History taps and keyword hot-word taps go to it,
	 * and those taps are ignored while it is null.
	 */
	private SearchPreFragment searchFragment;

	//[视图]搜索历史
	@Bind(R.id.linear_search_history_base)
	LinearLayout linear_search_history_base;

	//用户行为：清空历史
	@Bind(R.id.linear_search_clear_history)
	LinearLayout linear_search_clear_history;

	//[视图]搜索历史
	@Bind(R.id.flowlayout_search_history)
	TagFlowLayout flowlayout_search_history;

	//[视图]搜索历史-历史搜索展开按钮
	@Bind(R.id.btn_search_history_expand)
	AppCompatImageButton btn_search_history_expand;

	//用户行为：展开历史
	private int historyExpandState;//展开状态: 2收缩 3展开

	//[视图]搜索热词
	@Bind(R.id.linear_search_new_hot_base)
	LinearLayout linear_search_new_hot_base;

	//[视图]搜索热词
	@Bind(R.id.flowlayout_search_hot)
	TagFlowLayout flowlayout_search_hot;

	//搜索banner
	@Bind(R.id.linear_search_banner_base)
	LinearLayout linear_search_banner_base;
	@Bind(R.id.img_search_banner)
	SuperDraweeView img_search_banner;


	/**
	 * Delegates to newPresenter. Every getPresenter() call below casts to SearchPrePresenter2, so
	 * an override of newPresenter must return that type or a subclass.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	public static SearchPrePddFragment newInstance() {
		Bundle args = new Bundle();
		SearchPrePddFragment fragment = new SearchPrePddFragment();
		fragment.setArguments(args);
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
	protected void initView(View view) {

		// The parent is cast directly, so this fragment must be a child of SearchPreFragment. Any
		// other parent throws ClassCastException, and no parent leaves searchFragment null.
		searchFragment = (SearchPreFragment) getParentFragment();
		// The check keeps a second initView from registering twice, which EventBus rejects; onDestroy
		// unregisters with the same guard.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		//[事件]清除历史记录
		linear_search_clear_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SearchPrePresenter2) getPresenter()).clearSearchHistory(getActivity().getApplicationContext());
			}
		});

		//[事件]展开历史记录
		btn_search_history_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleHistoryExpand();
			}
		});

		this.setupViews();

		// isPrepared must be set before lazyLoad, because lazyLoad needs visibility, preparation
		// and firstLoad all true before it loads. A view made again is filled again.
		firstLoad = true;
		isPrepared = true;
		lazyLoad();
	}

	//[事件]历史记录展开
	private void toggleHistoryExpand() {
		// Only states 2 and 3 have an effect, and they are set only by the delayed check in
		// showSearchHistory, after historyAdapter exists. The starting value 0 matches neither
		// branch, so a tap does nothing until that check has run. Collapsed opens to a three-line
		// limit, and expanded returns to two lines.
		if (historyExpandState == 2) {
			btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_up);
			flowlayout_search_history.setMaxLine(3);
			historyAdapter.notifyDataChanged();
			historyExpandState = 3;
		} else if (historyExpandState == 3) {
			btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
			flowlayout_search_history.setMaxLine(2);
			historyAdapter.notifyDataChanged();
			historyExpandState = 2;
		}
	}

	//【搜索历史】历史搜索
	private com.dtk.lib_view.flowview.TagAdapter historyAdapter = null;

	/**
	 * showHistory always passes -1 for index, which enables the delayed expand check. The tag
	 * click listener captures this histories list, so a tap at position p searches
	 * histories.get(p) of the list last shown.
	 */
	private void showSearchHistory(final int index, final List<Goods_Search_History> histories) {
		// Null or empty history only hides the block. The previous adapter, listeners and
		// historyExpandState are left unchanged.
		if (histories == null || histories.isEmpty()) {
			linear_search_history_base.setVisibility(View.GONE);
		} else {
			linear_search_history_base.setVisibility(View.VISIBLE);
			//添加搜索列表项
			flowlayout_search_history.setMaxLine(3);
			historyAdapter = new com.dtk.lib_view.flowview.TagAdapter<Goods_Search_History>(histories) {
				@Override
				public View getView(com.dtk.lib_view.flowview.FlowLayout parent, int position, Goods_Search_History item) {
					return createHistoryView(item);
				}
			};
			flowlayout_search_history.setAdapter(historyAdapter);
			flowlayout_search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, com.dtk.lib_view.flowview.FlowLayout parent) {
					onHistoryClick(histories.get(position));
					return true;
				}
			});
			flowlayout_search_history.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
				}
			});
			//处理展开行为
			if (index == -1) {
				// Posting with a 10 ms delay reads getTotalLine later on the view's thread, after
				// this method has returned and the new adapter is set under the three-line limit.
				flowlayout_search_history.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (index == -1) {
							// More than two lines leads to a down arrow, state 2 (collapsed) and a
							// two-line limit, so a total of 3 lines shows 2 until the button is
							// tapped. Otherwise the button is made INVISIBLE with no padding; it
							// keeps its slot in the layout but is not shown.
							if (flowlayout_search_history.getTotalLine() > 2) {
								btn_search_history_expand.setPadding(DensityUtil.dp2px(16.0),
									DensityUtil.dp2px(2.0),
									DensityUtil.dp2px(16.0),
									DensityUtil.dp2px(15.0));
								btn_search_history_expand.setVisibility(View.VISIBLE);
								//2收缩 3展开
								btn_search_history_expand.setImageResource(R.drawable.view_arrow_gray_down);
								historyExpandState = 2;
								flowlayout_search_history.setMaxLine(2);
								historyAdapter.notifyDataChanged();
							} else {
								btn_search_history_expand.setPadding(0, 0, 0, 0);
								btn_search_history_expand.setVisibility(View.INVISIBLE);
							}
						}
					}
				}, 10);
			}
		}
	}

	//[搜索历史]添加历史追加项
	private View createHistoryView(Goods_Search_History goodsSearchHistory) {
		// Inflated with the flow as parent but attachToRoot false, so the flow's layout params are
		// applied while the returned view is not yet added to it.
		RelativeLayout itemHistoryView = (RelativeLayout) LayoutInflater.from(SearchPrePddFragment.this.getActivity().getApplicationContext()).inflate(R.layout.search_layout_modules_init_item_history, flowlayout_search_history, false);
		LinearLayout linear_item_search_history_text_bac = (LinearLayout) itemHistoryView.findViewById(R.id.linear_item_search_new_history_text_bac);
		TextView tv_item_search_history_name = (TextView) itemHistoryView.findViewById(R.id.tv_item_search_new_history_name);

		linear_item_search_history_text_bac.setBackgroundResource(R.drawable.shape_search_new_flow_item_bg);
		tv_item_search_history_name.setTextColor(SearchPrePddFragment.this.getActivity().getApplicationContext().getResources().getColor(R.color.color_title));

		String historyTxt = goodsSearchHistory.getKeyword();
		LogUtil.log("GoodsSearchNewAcPresenter--setHistoryFlowView--tagName-->" + historyTxt);
		tv_item_search_history_name.setText(historyTxt);
		return itemHistoryView;
	}

	//点击历史搜索事件
	private void onHistoryClick(Goods_Search_History goodsSearchHistory) {
		if (searchFragment != null) {
			searchFragment.onSearchSelected(new SearchBean(goodsSearchHistory.getKeyword(), goodsSearchHistory.getKeyword(), 0));
		}
	}

	private void showHotSearch(final List<Goods_Search_Hot_New> goodsSearchHots) {
		//[列表]热搜
		if (goodsSearchHots == null || goodsSearchHots.isEmpty()) {
			linear_search_new_hot_base.setVisibility(View.GONE);
			// Only a missing list is asked for again; an all-assigned one comes back the same.
			if (goodsSearchHots == null) {
				((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
			}
		} else {
			linear_search_new_hot_base.setVisibility(View.VISIBLE);
			//添加搜索列表项
			flowlayout_search_hot.setAdapter(new com.dtk.lib_view.flowview.TagAdapter<Goods_Search_Hot_New>(goodsSearchHots) {
				@Override
				public View getView(com.dtk.lib_view.flowview.FlowLayout parent, int position, Goods_Search_Hot_New item) {
					return createHotView(item);
				}
			});
			// The listener indexes goodsSearchHots, which is the list showHotWords filtered, so
			// positions match the tags shown rather than the presenter's full list.
			flowlayout_search_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, com.dtk.lib_view.flowview.FlowLayout parent) {
					onHotClick(goodsSearchHots.get(position));
					return true;
				}
			});
			flowlayout_search_hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
				}
			});
		}
	}

	//[搜索热词]添加热词追加项
	private View createHotView(Goods_Search_Hot_New goodsSearchHotNew) {
		//热词
		RelativeLayout itemHotView = (RelativeLayout) LayoutInflater.from(SearchPrePddFragment.this.getActivity().getApplicationContext()).inflate(R.layout.layout_search_modules_init_item_hot, flowlayout_search_hot, false);
		RelativeLayout rl_item_search_new_hot_base = (RelativeLayout) itemHotView.findViewById(R.id.relative_item_search_new_hot_base);
		LinearLayout linear_item_search_new_hot_text_base = (LinearLayout) itemHotView.findViewById(R.id.linear_item_search_new_hot_text_base);
		TextView tv_item_search_new_hot_name = (TextView) itemHotView.findViewById(R.id.tv_item_search_new_hot_name);

		//text & color
		tv_item_search_new_hot_name.setText(goodsSearchHotNew.getName());
		// Each color is applied only when its string is non-empty; otherwise the layout's own text
		// color or background stays in place.
		String text_color = goodsSearchHotNew.getText_color();
		if (!TextUtils.isEmpty(text_color)) {
			tv_item_search_new_hot_name.setTextColor(ColorParser.parseColor(text_color));
		}
		//bg color
		final LinearLayout linear_item_search_new_hot_text_bac = (LinearLayout) itemHotView.findViewById(R.id.linear_item_search_new_hot_text_bac);
		String bg_color = goodsSearchHotNew.getBg_color();
		if (!TextUtils.isEmpty(bg_color)) {
			ViewCompat.setBackgroundTintList(linear_item_search_new_hot_text_bac, ColorParser.toColorStateList(ColorParser.parseColor(bg_color)));
		}

		//tag
		LinearLayout linear_item_search_new_hot_tag_base = (LinearLayout) itemHotView.findViewById(R.id.linear_item_search_new_hot_tag_base);
		// The tag block starts hidden and is shown only when the tag text is non-empty.
		linear_item_search_new_hot_tag_base.setVisibility(View.GONE);
		TextView tv_item_search_new_hot_tag_name = (TextView) itemHotView.findViewById(R.id.tv_item_search_new_hot_tag_name);
		//tag存在，则显示tag，设置padding，否则把base的padding都设置为0
		String tag = goodsSearchHotNew.getTag();
		// With a tag, the outer box gets 10 dp of right padding and the text box 16 dp. Without
		// one, the outer box has none and the text box gets 12 dp.
		if (!TextUtils.isEmpty(tag)) {
			rl_item_search_new_hot_base.setPadding(0, 0,
				DensityUtil.dp2px(10.0),
				0);
			linear_item_search_new_hot_text_base.setPadding(0, 0,
				DensityUtil.dp2px(16.0),
				0);
			linear_item_search_new_hot_tag_base.setVisibility(View.VISIBLE);
			tv_item_search_new_hot_tag_name.setText(tag);
			//tag文字颜色设置
			String tag_color = goodsSearchHotNew.getTag_color();
			if (!TextUtils.isEmpty(tag_color)) {
				tv_item_search_new_hot_tag_name.setTextColor(ColorParser.parseColor(tag_color));
			}
			//tag-backgroud
			String tag_tint = goodsSearchHotNew.getTag_tint();
			if (!TextUtils.isEmpty(tag_tint)) {
				ViewCompat.setBackgroundTintList(linear_item_search_new_hot_tag_base, ColorParser.toColorStateList(ColorParser.parseColor(tag_tint)));
			}
		} else {
			rl_item_search_new_hot_base.setPadding(0, 0, 0, 0);
			linear_item_search_new_hot_text_base.setPadding(0, 0,
				DensityUtil.dp2px(12.0),
				0);
			linear_item_search_new_hot_tag_base.setVisibility(View.GONE);
		}
		return itemHotView;
	}

	//点击热搜搜索事件
	private void onHotClick(Goods_Search_Hot_New goodsSearchHot) {
		//1：关键词搜索2:活动链接
		if (goodsSearchHot.getAct() == 1) {
			// For act 1, the item's name is overwritten with its describe text, which is also the
			// keyword searched. For act 2, the link is opened with name as title, plus the item's
			// type and url. Any other act value is ignored.
			goodsSearchHot.setName(goodsSearchHot.getDescribe());
			if (searchFragment != null) {
				searchFragment.onSearchSelected(new SearchBean(goodsSearchHot.getDescribe(), goodsSearchHot.getDescribe(), 0));
			}
		} else if (goodsSearchHot.getAct() == 2) {
			IntentDataBean intentDataBean = new IntentDataBean();
			intentDataBean.setTitle(goodsSearchHot.getName());
			intentDataBean.setType(goodsSearchHot.getType());
			intentDataBean.setUrl(goodsSearchHot.getUrl());
			JumpHelper.jump(intentDataBean, SearchPrePddFragment.this.getActivity());
		}
	}

	private void setupViews() {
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

	@Override
	protected void updateSelection() {
		super.updateSelection();
	}

	@Override
	protected void lazyLoad() {
		// All three flags must hold: isVisibleToUser comes from the base class, while isPrepared
		// and firstLoad are set in initView. History is requested before hot words on each
		// qualifying call.
		if (isVisibleToUser && isPrepared && firstLoad) {
			((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
			((SearchPrePresenter2) getPresenter()).loadHotWords(getActivity().getApplicationContext());
			firstLoad = false;
		}
	}

	@Override
	protected void onFragmentInvisible() {
		super.onFragmentInvisible();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding through a fragment transaction reaches this method rather than the visibility
		// hint. Only the hidden case is forwarded, and being shown again triggers no load here.
		super.onHiddenChanged(hidden);
		if (hidden) {
			onFragmentInvisible();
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

	@Override
	public void showToast(String msg) {
		ToastUtils.showShort(msg);
	}

	@Override
	public void showHistory(List<Goods_Search_History> records) {
		showSearchHistory(-1, records);
	}

	@Override
	public void showHotWords(List<Goods_Search_Hot_New> records) {
		// Null or empty input skips showHotSearch entirely, so the hot-word block keeps whatever
		// it last showed.
		if (records != null && !records.isEmpty()) {
			//过滤掉assign=1的热词数据
			List<Goods_Search_Hot_New> curShowHot = new ArrayList<>();
			for (Goods_Search_Hot_New gshn : records) {
				// Items with assign equal to 1 are dropped. If every item is dropped, an empty
				// list reaches showHotSearch, which then hides the block.
				if (gshn.getAssign() != 1) {
					curShowHot.add(gshn);
				}
			}
			showHotSearch(curShowHot);
		}
	}

	@Override
	public void showBanners(List<SearchBannerBean> banners) {
		if (banners != null && !banners.isEmpty()) {
		}
	}

	@Override
	public void showRanks(List<SearchRankBean> ranks) {
		if (ranks != null && !ranks.isEmpty()) {
		}
	}

	//[EventBus广播]搜索历史变化，更新历史搜索模块
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(SearchPreHistoryChangePoster poster) {
		// Only posts with isChange true reload, and only history is reloaded. Hot words and
		// firstLoad are untouched.
		if (poster.isChange()) {
			((SearchPrePresenter2) getPresenter()).loadSearchHistory(getActivity().getApplicationContext());
		}
	}

	@Override
	public void onDestroy() {
		// EventBus is unregistered before super.onDestroy() runs.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
