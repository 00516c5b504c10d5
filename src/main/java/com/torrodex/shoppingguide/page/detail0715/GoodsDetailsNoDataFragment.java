/*
 * Shows the goods-detail screen for an item with no data: a status-bar spacer, a home button and a
 * two-column staggered list of recommended goods with paging. initView sizes the spacer, wires the
 * home button, builds the RecyclerView with its adapter and scroll listener, and then asks the
 * presenter for the first page. The presenter answers through onRecommendListLoaded, which
 * replaces the list, and onMoreRecommendListLoaded, which appends to it. The adapter's load state,
 * set both by the scroll listener and by those callbacks, decides whether reaching the end of the
 * list requests another page.
 */
package com.torrodex.shoppingguide.page.detail0715;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.base.AppActivityManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.torrodex.shoppingguide.page.detail0715.contract.GoodsDetailsNoDataContract;
import com.torrodex.shoppingguide.page.detail0715.presenter.GoodsDetailsNoDataPresenter;
import com.torrodex.shoppingguide.page.index.aindex.IndexActivity;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.torrodex.shoppingguide.util.display.DensityUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class GoodsDetailsNoDataFragment extends BaseMvpFragment
        implements GoodsDetailsNoDataContract.GoodsDetailsNoDataView {

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass overriding it changes the presenter; the
        // casts in initView require a GoodsDetailsNoDataPresenter.
        return buildPresenter();
    }


    /**
     * The detail type travels in the fragment arguments so it survives re-creation;
     * getGoodsDetailType reads it back with a default of 0.
     */
    public static GoodsDetailsNoDataFragment newInstance(int goodsDetailType) {
        Bundle args = new Bundle();
        args.putInt("goods_detail_type", goodsDetailType);
        GoodsDetailsNoDataFragment fragment = new GoodsDetailsNoDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved state is not restored, so the list is reloaded from the presenter each time the view
     * is built.
     */
    private void restoreState(Bundle savedInstanceState) {

    }

    protected GoodsDetailsNoDataPresenter buildPresenter() {
        return new GoodsDetailsNoDataPresenter();
    }

    private int getGoodsDetailType() {
        return getArguments().getInt("goods_detail_type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail_no_data;
    }

    @Override
    protected void initView(View v) {
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        // The cast requires the spacer's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_top_bar_fix
                .getLayoutParams();
        // Sizing the spacer to the status bar height keeps the content below it clear of the
        // status bar.
        layoutParams.height = statusBarHeight;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        view_top_bar_fix.setLayoutParams(layoutParams);
        linearDetailNoDateTopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 0 clears the activity stack and opens IndexActivity on its home page. Any
                // other type only finishes the hosting activity.
                if (getGoodsDetailType() == 0) {

                    // Finishing every activity first, together with FLAG_ACTIVITY_CLEAR_TOP,
                    // leaves IndexActivity as the screen the user returns to.
                    AppActivityManager.getInstance().finishAllActivities();

                    IntentDataBean intentDataBean = new IntentDataBean();
                    intentDataBean.setUrl("HomePage");
                    intentDataBean.setType(-1);
                    Intent intent = new Intent(getActivity(), IndexActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intentBean", intentDataBean);
                    intent.putExtras(bundle);
                    intent.putExtra("INTENT_FROM_TYPE", "intent_tag_normal_start");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

            }
        });
        recyclerRecNoData.setHasFixedSize(true);
        // With two spans, findLastVisibleItemPositions yields one position per column, which is
        // why a two-slot array is passed below.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerRecNoData.setLayoutManager(layoutManager);
        HomePickSpaceItemDecoration spaceItemDecoration = new HomePickSpaceItemDecoration(getActivity()
                .getApplicationContext(), 8);
        recyclerRecNoData.addItemDecoration(spaceItemDecoration);

        // The adapter is built over goodsList, which is empty until the presenter delivers data.
        adapter = new RecNoDataRecommendAdapter(getActivity(), goodsList);
        adapter.setOnItemClickListener(new RecNoDataRecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MGoodsData bean = adapter.getItem(position);
                long id = bean.getId();
                // An id of -100 marks an entry that carries a JumpBean instead of a goods item, so
                // it is routed through JumpHelper rather than the detail page.
                if (id == -100) {
                    JumpBean jumpBean = bean.getJump();

                    int jump_type = jumpBean.getJump_type();

                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setEventType("click");
                    event.setEventName("发现好货列表");
                    event.setPagePath("");
                    Properties properties = new Properties();

                    // Jump type 1 targets a goods detail, so only its jump value is tracked. Other
                    // types get properties built from the whole JumpBean.
                    if (jump_type == 1) {
                        // 商品详情跳转
                        event.setContentType("goods");
                        properties.put("", jumpBean.getJump_value());
                    } else {
                        // 通用跳转
                        event.setContentType("normal");
                        properties = AnalyticsHelper.buildJumpProperties(properties, jumpBean);
                    }
                    event.setProperties(properties);
                    AnalyticsHelper.trackEvent(getActivity().getApplicationContext(), event.getEventType(),
                            event.getEventName(), event.getPagePath(), event.getContentType(), event.getProperties());
                    // The route built from the page path and event name goes along with the jump
                    // so the target page can report where it was opened from.
                    String track = AnalyticsHelper.appendRoute(false, event.getPagePath(), event
                            .getEventName());
                    JumpHelper.jump(getActivity(), jumpBean, track);

                } else {
                    // Ordinary items pass their id, image, title, coupon value and sales count to
                    // the detail page, tagged with from-type 20011.
                    IntentGoodsDetailBean detailBean = new IntentGoodsDetailBean();
                    detailBean.setId(id + "");
                    detailBean.setImage(bean.getPic());
                    detailBean.setFromType(20011);
                    detailBean.setGoodsName(bean.getTitle());
                    detailBean.setCoupon_value(bean.getQuanJine() + "");
                    detailBean.setSell_num(bean.getXiaoliang() + "");

                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setEventType("click");
                    event.setEventName("发现好货列表");
                    event.setPagePath("");
                    Properties properties = new Properties();
                    properties.put("", id);
                    event.setProperties(properties);
                    AnalyticsHelper.trackEvent(getActivity().getApplicationContext(), event.getEventType(),
                            event.getEventName(), event.getPagePath(), event.getContentType(), event.getProperties());
                    // 跳转到商品详情
                    GoodsDetailJumper.toGoodsDetail(getActivity(), detailBean, null);
                }

            }
        });
        recyclerRecNoData.setAdapter(adapter);
        recyclerRecNoData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 滑动到底部加载更多
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] lastPositions = new int[2];
                    int[] arr = layoutManager.findLastVisibleItemPositions(lastPositions);

                    // Takes the furthest column, e.g. last positions [9, 10] give 10. Adding one
                    // below gives 11, which equals an itemCount of 11, so the end has been
                    // reached.
                    int lastPosition = Math.max(arr[0], arr[1]);
                    // With a single item, the adapter is put in state 2, and state 2 also blocks
                    // the paging check below.
                    if (layoutManager.getItemCount() == 1) {
                        // 设置加载前状态
                        adapter.setLoadState(2);
                    } else {
                        lastPosition = lastPosition + 1;
                        int itemCount = layoutManager.getItemCount();
                        // States 0 and 2 block a request. State 0 is what remains set when the
                        // request goes out, so later idle events don't request again until
                        // onMoreRecommendListLoaded sets 3 or 2.
                        if (lastPosition == itemCount && adapter.getLoadState() != 0 && adapter.getLoadState() != 2) {
                            // 设置到加载状态
                            adapter.setLoadState(1);
                            // 开始加载
                            adapter.setLoadState(0);
                            ((GoodsDetailsNoDataPresenter) getPresenter()).getMoreRecommendList(getActivity().getApplicationContext());
                        }
                    }

                }
            }

            // Scroll deltas are not used; paging depends only on the idle check above.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 获取推荐列表
        ((GoodsDetailsNoDataPresenter) getPresenter()).getRecommendList(getActivity().getApplicationContext());
    }


    /**
     * Errors are left entirely to the base fragment's handling.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onRecommendListLoaded(List<MGoodsData> list) {
        // A null or empty first page keeps whatever the adapter already shows.
        if (list != null && !list.isEmpty()) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onMoreRecommendListLoaded(List<MGoodsData> list) {
        // A non-empty page is appended and state 3 re-enables paging. An empty or null page sets
        // state 2, which stops further requests.
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
            adapter.setLoadState(3);
        } else {
            adapter.setLoadState(2);
        }

    }

    /**
     * The three view fields are filled by the generated ViewBinder and set to null on unbind.
     */
    @Bind(R.id.view_top_bar_fix)
    View view_top_bar_fix;
    @Bind(R.id.recycler_rec_no_data)
    RecyclerView recyclerRecNoData;
    @Bind(R.id.linear_detail_no_date_top_home)
    LinearLayout linearDetailNoDateTopHome;
    private RecNoDataRecommendAdapter adapter;
    private List<MGoodsData> goodsList = new ArrayList<>();
    /**
     * Kept as a field so the scroll listener can query visible positions and item count.
     */
    private StaggeredGridLayoutManager layoutManager;
}
