/*
 * Shows a home-page pick module as three fixed banner images, each opening its own jump target
 * when tapped. Construction inflates the layout, binds the root and the three image views, and
 * keeps the application context and the Activity. bindPickData parses the module JSON into
 * MTopBannerData and returns early when there is no data or no banner items. Otherwise it pairs
 * banner items with image views by index, loads each image, and attaches a listener that logs an
 * analytics click and then calls JumpHelper.jump.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.jump.handler.JumpHelper;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 *  拼图样式3：三张banner图
 */
public class JigsawPuzzleStyle3View extends FrameLayout {

    @Bind(com.umeng.R.id.root)
    LinearLayout root;
    @Bind(R.id.img1)
    SuperDraweeView img1;
    @Bind(R.id.img2)
    SuperDraweeView img2;
    @Bind(R.id.img3)
    SuperDraweeView img3;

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

    public JigsawPuzzleStyle3View(@NonNull Context context) {
        this(context, null);
    }

    public JigsawPuzzleStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawPuzzleStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_index_home_pick_modules_jigsaw_puzzle_style3, this, true);
        ButterKnife.bind(this);

        appContext = getContext().getApplicationContext();
        // Construction fails unless the view is created with an Activity context; the Activity is
        // used later for the jump.
        activity = (Activity) getContext();
    }


    /**
     * @param pickModule
     *         主页的item模块数据bean
     * @param position
     *         位置
     */
    public void bindPickData(HomePickData pickModule, int position) {
        this.position = position;

        pickData = pickModule;
        // Exceptions from a null module or bad JSON are dropped here, which leaves bannerData as
        // it was before the call (null on a first call).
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

        // The fixed order img1, img2, img3 decides which banner item lands in which slot.
        List<SuperDraweeView> bannerViews = new ArrayList<>();
        bannerViews.add(img1);
        bannerViews.add(img2);
        bannerViews.add(img3);

        // 设置banner图数据
        for (int index = 0; index < bannerData.getBannerItemList().size(); index++) {
            // Items past the third are skipped: with five items, only indexes 0 to 2 are shown.
            // With fewer than three items, the remaining views are not touched and keep any
            // earlier image and listener.
            if (index < bannerViews.size()) {
                MTopBannerData.BannerItem bannerItem = bannerData.getBannerItemList().get(index);

                ImageLoader.getInstance(appContext).load(bannerItem.getBannerImgUrl(), bannerViews.get(index), 0.0F);
                // Copied into a final local so the lambda can use the loop index. bannerItem is
                // captured the same way.
                final int bannerIndex = index;
                bannerViews.get(index).setOnClickListener(v -> {
                    // Read at click time from the captured item; a null jump bean makes the tap do
                    // nothing.
                    JumpBean jumpBean = bannerItem.getJumpBean();
                    if (jumpBean != null) {
                        int jumpType = jumpBean.getJump_type();
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.setEventType("click");
                        // The label is one-based: the second image (index 1) is tracked as
                        // "首页轮播banner2".
                        event.setEventName("首页轮播banner" + (bannerIndex + 1));
                        event.setPagePath("首页/首页顶部分类1");
                        Properties properties = new Properties();
                        if (jumpType == JumpHelper.JUMP_TYPE_GOODS) {
                            event.setContentType("goods");
                            properties.put("gid", jumpBean.getJump_value());
                        } else {
                            event.setContentType("normal");
                            // For every type other than goods, the new Properties object is passed
                            // to buildJumpProperties and replaced by its return value.
                            properties = AnalyticsHelper.buildJumpProperties(properties, jumpBean);
                        }
                        event.setProperties(properties);
                        AnalyticsHelper.trackEvent(appContext, event.getEventType(), event.getEventName(), event.getPagePath(), event.getContentType(), event.getProperties());
                        // 跳转处理
                        String from = AnalyticsHelper.appendRoute(false, event.getPagePath(), event.getEventName());
                        // The jump happens after the event is tracked, using a route built from
                        // the same page path and event name.
                        JumpHelper.jump(activity, jumpBean, from);
                    }
                });
            }
        }
    }

    /**
     * 对外提供颜色修改方法
     *
     * @param color color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Sends the colour to the inner root layout rather than to this FrameLayout.
        root.setBackgroundColor(color);
    }
}
