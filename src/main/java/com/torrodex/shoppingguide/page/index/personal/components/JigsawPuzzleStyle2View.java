/*
 * Shows a home-page pick module as a grid of banner images and sends each tap to analytics
 * tracking and then to a page jump. The constructors inflate the layout and bind its views.
 * bindPickData parses the module's JSON into MTopBannerData, builds a StaggeredGridLayoutManager
 * and a new DetailsStillsAdapter for the given column count, and installs a click listener that
 * logs the tapped banner and then jumps. If parsing yields no data or no banner items,
 * bindPickData returns early and leaves the list as it was.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.home.adapter.vh.pick.grid.DetailsStillsAdapter;
import com.torrodex.shoppingguide.page.index.home.adapter.vh.pick.grid.GridSpacingItemDecoration;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.dtk.lib_base.entity.JumpBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Properties;

/**
 *  拼图样式2：以网格展示的banner模块
 */
public class JigsawPuzzleStyle2View extends FrameLayout {
    @Bind(com.umeng.R.id.root)
    LinearLayout root;
    @Bind(R.id.recycerview)
    RecyclerView recyclerView;

    private GridSpacingItemDecoration itemDecoration;
    /**
     * Stored on each bindPickData call. It sets both the staggered grid's span count and the count
     * passed to the adapter.
     */
    private int columnCount;

    private Context appContext;
    private Activity activity;

    // 首页的item特殊模块数据
    private HomePickData pickData;
    // 模块标题
    private String moduleTitle;
    // 模块数据(json)
    private String moduleDataJson;
    // 首页的banner item数据bean
    private MTopBannerData bannerData;
    private int position;

    public JigsawPuzzleStyle2View(@NonNull Context context) {
        this(context, null);
    }

    public JigsawPuzzleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawPuzzleStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style2_gridview, this, true);
        // Binding runs after inflation, because the @Bind fields can only be found once the layout
        // has been attached as children of this view.
        ButterKnife.bind(this);

        appContext = getContext().getApplicationContext();
        // The view must be created with an Activity context, because this cast runs during
        // construction; the Activity is later handed to JumpHelper.jump.
        activity = (Activity) getContext();
    }


    /**
     * @param pickModule
     *         主页的item模块数据bean
     * @param columnCount
     *         列数
     */
    public void bindPickData(HomePickData pickModule, int columnCount) {

        this.columnCount = columnCount;

        pickData = pickModule;
        // Any exception in this block, including one from a null pickModule or malformed JSON, is
        // swallowed. bannerData then keeps the value it held before the call.
        try {
            moduleTitle = pickData.getModuleTitle();
            moduleDataJson = pickData.getModuleDataJsonStr();
            Gson gson = new Gson();
            bannerData = gson.fromJson(moduleDataJson, new TypeToken<MTopBannerData>() {}.getType());
        } catch (Exception ex) {
            // 解析失败时忽略
        }
        // banner数据不能为空
        if (bannerData == null) {
            return;
        }
        // 判断每个cell模块的banner图数据
        if (bannerData.getBannerItemList() == null || bannerData.getBannerItemList().isEmpty()) {
            return;
        }
        // 设置RecyclerView的布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(this.columnCount, StaggeredGridLayoutManager.VERTICAL);
        // A new layout manager and a new adapter are created on every call, so rebinding replaces
        // the previous grid contents.
        recyclerView.setLayoutManager(layoutManager);
        // RecyclerView的适配器
        final DetailsStillsAdapter detailsStillsAdapter = new DetailsStillsAdapter(appContext);
        recyclerView.setAdapter(detailsStillsAdapter);
        // The decoration is added only once per view. Later calls with a different columnCount
        // keep the spacing built for the first column count.
        if (itemDecoration == null) {
            // 添加分隔线 (列间距)
            itemDecoration = new GridSpacingItemDecoration(this.columnCount, 0, true);
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator()); // 默认动画
        recyclerView.setHasFixedSize(true); // 固定大小
        // The adapter gets the pick module and the column count, and reports taps back through the
        // listener set below.
        detailsStillsAdapter.setPickData(pickModule, this.columnCount);
        detailsStillsAdapter.setOnBannerClickListener(new DetailsStillsAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(MTopBannerData.BannerItem bannerItem, int bannerIndex) {
                JumpBean jumpBean = bannerItem.getJumpBean();
                // A banner without a jump target does nothing when tapped: no event is logged and
                // no navigation happens.
                if (jumpBean != null) {
                    int jumpType = jumpBean.getJump_type();
                    AnalyticsEvent event = new AnalyticsEvent();
                    event.setEventType("click");
                    // The name is one-based: bannerIndex 0 gives "首页轮播banner1", and index 2 gives
                    // "首页轮播banner3".
                    event.setEventName("首页轮播banner" + (bannerIndex + 1));
                    event.setPagePath("首页/首页顶部分类1");
                    Properties properties = new Properties();
                    // Jump type 1 is tracked as goods with only the gid property. Every other type
                    // goes through buildJumpProperties.
                    if (jumpType == JumpHelper.JUMP_TYPE_GOODS) {
                        event.setContentType("goods");
                        properties.put("gid", jumpBean.getJump_value());
                    } else {
                        event.setContentType("normal");
                        // For every non-goods type, the properties object is replaced by whatever
                        // buildJumpProperties returns.
                        properties = AnalyticsHelper.buildJumpProperties(properties, jumpBean);
                    }
                    event.setProperties(properties);
                    // Tracking runs before the jump, so the event is recorded with the content
                    // type and properties chosen above.
                    AnalyticsHelper.trackEvent(appContext, event.getEventType(), event.getEventName(), event.getPagePath(), event.getContentType(), event.getProperties());
                    // 跳转处理
                    String from = AnalyticsHelper.appendRoute(false, event.getPagePath(), event.getEventName());
                    JumpHelper.jump(activity, jumpBean, from);
                }
            }
        });
    }

    /**
     * 对外提供颜色修改方法
     *
     * @param color color
     */
    @Override
    public void setBackgroundColor(int color) {
        // The colour is applied to the inner root layout instead of to this FrameLayout itself.
        root.setBackgroundColor(color);
    }
}
