/*
 * Shows one child category of things items as a paged, pull-to-refresh list and runs the share and
 * save flows for each item. initView wires the list and then calls lazyLoad, which asks the
 * presenter for the first page; the presenter answers through onThingsLoaded, onError,
 * onPosterCreated and onPosterFailed. Item taps pass login and authorization checks before
 * sharing, copying or opening goods detail. The share flows share fields: savedImagePaths holds
 * downloaded images and selectedChannelBean the last channel picked. The poster path needs
 * onPosterCreated to place the poster view in layout_hint_poster before renderPosterAndShare
 * renders that container.
 */
package com.torrodex.shoppingguide.page.index.things;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.model.GoodsThingMutiEntity;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.detail.bean.DetailShareBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail.fragment.PosterShareFragment;
import com.torrodex.shoppingguide.page.index.things.adapter.GoodsThingsMultiAdapter;
import com.torrodex.shoppingguide.page.index.things.contract.ThingPickSubContract;
import com.torrodex.shoppingguide.page.index.things.presenter.ThingPickSubPresenter;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.util.CountDownHelper;
import com.torrodex.shoppingguide.util.GalleryUtil;
import com.torrodex.shoppingguide.util.common.ClipboardUtil;
import com.torrodex.shoppingguide.util.jump.GoodsDetailJumper;
import com.torrodex.shoppingguide.util.auth.TbAuthUtil;
import com.torrodex.shoppingguide.util.dialog.ThingShareChanelDialogFragment;
import com.torrodex.shoppingguide.util.dialog.ThingSharePosterDialogFragment;
import com.torrodex.shoppingguide.util.dialog.ThingShareTipDialogFragment;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsEvent;
import com.torrodex.shoppingguide.util.analytics.track.event.AnalyticsHelper;
import com.torrodex.shoppingguide.util.update.ApkChecker;
import com.torrodex.shoppingguide.util.update.ApkPathUtil;
import com.torrodex.shoppingguide.util.recycler.LinertSpaceItemDecoration1;
import com.torrodex.shoppingguide.widget.recycler.BetterRecyclerView;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.common.image_broser.ImageBroserActivity;
import com.dtk.download.core.DownloadListener;
import com.dtk.download.core.DownloadRequest;
import com.dtk.download.core.DownloadRequestBuilder;
import com.dtk.share.ShareHelper;
import com.dtk.share.SystemShareUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.image.ViewBitmapUtil;
import com.dtk.lib_base.entity.GoodsThingsBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.entity.ShareChanelLocalBean;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.text.StringUtil;
import com.torrodex.shoppingguide.util.date.DateUtil;
import com.dtk.lib_base.utinity.UrlUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_video.FullScreenActivity;
import com.dtk.lib_view.dialog.CommonDialog;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 微东西 => 挑货子 页面
 */

public class ThingPickSubFragment
        extends BaseMvpFragment
        implements ThingPickSubContract.IView {
    /**
     * newPresenter is protected and can be overridden, but every presenter call below casts to
     * ThingPickSubPresenter, so any replacement must still be that type.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The four bound fields are assigned by ThingPickSubFragment$$ViewBinder.bind and set to null
     * by its unbind.
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView swipeTarget;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.layout_hint_poster)
    FrameLayout layout_hint_poster;
    private LinearLayoutManager layoutManager;
    private GoodsThingsMultiAdapter adapter;
    /**
     * Pages are numbered from 1. currentPage is the next page to request and moves forward only
     * after a non-empty page arrives, so a failed or empty load asks for the same page again.
     */
    private int firstPage = 1;
    private int currentPage = firstPage;
    private String eventRouterName;
    private String biRoute;

    /**
     * True means the next non-empty result replaces the list instead of being appended. It starts
     * true so the first load replaces, and onThingsLoaded clears it once used.
     */
    private boolean refreshing = true;
    /**
     * Set when the user accepts the mobile-data dialog and never cleared, so later shares on
     * mobile data skip the dialog for the life of this fragment instance.
     */
    private boolean mobileDownloadConfirmed = false;
    /**
     * Limits the mobile-data toast for videos to the first video opened while not on WiFi.
     */
    private boolean mobileWarningShown = false;
    /**
     * Last channel chosen in a share picker. copyAndShowChannels reads it 1.7 s later to decide
     * whether, and which, follow-up dialog to show.
     */
    private ShareChanelLocalBean selectedChannelBean;

    /**
     * Kept so the listeners and onPosterCreated can dismiss the tip dialog after the presenter
     * answers.
     */
    private ThingShareTipDialogFragment tipDialog;
    /**
     * Only the most recent dialog from showLoading is held, so hideLoading dismisses that one
     * alone.
     */
    private CommonDialog loadingDialog;

    private ThingsCategoryBean.CategoriesBean.ChildBean category;
    private String parentId;
    private String parentName;

    /**
     * Filled by savePosterImages in the order downloads finish, not the order of the URLs, and
     * read by the WeChat, Weibo and QQ image shares.
     */
    List<String> savedImagePaths = new ArrayList<>(); // 保存的多个图片的本地路径

    /**
     * The arguments go into a Bundle so they survive fragment re-creation, and lazyLoad reads them
     * back under the same keys. Without the category bean nothing is ever loaded.
     */
    public static ThingPickSubFragment newInstance(String parentId, String eventRouterName, String biRoute, ThingsCategoryBean.CategoriesBean.ChildBean childBean) {
        Bundle args = new Bundle();
        args.putParcelable(BundleKeys.INTENT_BEAN, childBean);
        args.putString("parentId", parentId);
        args.putString("biRoute", biRoute);
        args.putString("eventRouterName", eventRouterName);
        ThingPickSubFragment fragment = new ThingPickSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Drives the 1.7 s delay in copyAndShowChannels. It is created in initView and cancelled in
     * onDestroyView.
     */
    private CountDownHelper delayTimer;

    @Override
    protected void lazyLoad() {
        // The arguments are read again on every call, so these fields always reflect the Bundle
        // built by newInstance.
        if (getArguments() != null) {
            category = getArguments().getParcelable(BundleKeys.INTENT_BEAN);
            parentId = getArguments().getString("parentId");
            eventRouterName = getArguments().getString("eventRouterName");
            biRoute = getArguments().getString("biRoute");
            parentName = getArguments().getString("parentName");
            // Loads only when the category exists, the fragment is visible and initView has
            // finished. An adapter that already holds items means the page loaded before, so
            // repeated calls do not reload.
            if (category != null && isVisibleToUser && isPrepared) {
                if (adapter.getData().isEmpty()) {
                    loadStatusView.showLoading();
                    ((ThingPickSubPresenter) presenter).loadThings(getActivity(), currentPage, parentId, category.getId());
                }
            }
        }
    }

    protected ThingPickSubPresenter newPresenter() {
        return new ThingPickSubPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_things_pick;
    }

    @Override
    protected void initView(View view) {

        // Registers only if not already registered, because registering the same subscriber twice
        // throws. onDestroyView unregisters it with the same guard.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        delayTimer = new CountDownHelper();
        // The adapter starts with no data and fills only through onThingsLoaded.
        adapter = new GoodsThingsMultiAdapter(getActivity().getApplicationContext(), null);

        // Adds the 10 dp spacing decoration only when none is attached, so running initView again
        // on the same list does not stack spacing.
        if (swipeTarget.getItemDecorationCount() == 0) {
            swipeTarget.addItemDecoration(new LinertSpaceItemDecoration1(getActivity(), net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 10.0)));
        }

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(layoutManager);
        swipeTarget.setAdapter(adapter);

        // Load-more appends: refreshing is cleared so onThingsLoaded adds to the list, and
        // currentPage already points at the next page.
        adapter.setOnLoadMoreListener(() -> {
            refreshing = false;
            loadPage();
        }, swipeTarget);
        adapter.disableLoadMoreIfNotFullPage();

        // Pull-to-refresh starts over. It goes back to page 1, clears the list and sets refreshing
        // so the result replaces rather than appends.
        swipeToLoadLayout.setOnRefreshListener(() -> {
            refreshing = true;
            currentPage = firstPage;
            adapter.setNewData(null);
            loadPage();
        });

        // Child clicks are told apart by view id. Share, copy-comment and goods clicks may record
        // an analytics event before the login and authorization checks, so tracking happens even
        // when the action then stops at the login or auth screen.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.layout_share_count) { // 分享
                if (adapter.getItem(position).getGoodsThingsBean().getGoods() != null)
                    trackShareClick(adapter.getItem(position).getGoodsThingsBean().getId());
                if (!LoginManager.getInstance().isLogin(activity)) { // 未登录
                    activity.startActivity(LoginActivity.newIntent(activity, null));
                    return;
                }
                if (!LoginManager.getInstance().isAuthorized(activity)) { // 未授权
                    TbAuthUtil.startAuth(activity);
                    return;
                }
                // No active network also counts as not WiFi here. Off WiFi, the user confirms once
                // through confirmMobileDownload before material can be downloaded.
                if (isWifiConnected(getActivity())) { // wifi模式
                    showShareTipDialog(adapter.getItem(position).getGoodsThingsBean(), getChildFragmentManager());
                } else {
                    if (!mobileDownloadConfirmed) { // 是否流量模式下载确认
                        confirmMobileDownload(adapter.getItem(position).getGoodsThingsBean(), getChildFragmentManager());
                    } else { // 已确认
                        showShareTipDialog(adapter.getItem(position).getGoodsThingsBean(), getChildFragmentManager());
                    }
                }

            } else if (view1.getId() == R.id.layout_video) { // 视频

                // 非wifi下提示注意流量
                if (isWifiConnected(getActivity())) { // wifi模式
                    FullScreenActivity.start(getActivity(), adapter.getItem(position).getGoodsThingsBean().getVideo_url(), "", "");
                } else {
                    // The video opens in both branches. Off WiFi, only the first tap shows the
                    // data-usage toast.
                    if (!mobileWarningShown) {
                        Toast.makeText(getActivity().getApplicationContext(), "当前处于非WIFI模式，请注意流量哦！", Toast.LENGTH_LONG).show();
                    }
                    mobileWarningShown = true;
                    FullScreenActivity.start(getActivity(), adapter.getItem(position).getGoodsThingsBean().getVideo_url(), "", "");
                }
            } else if (view1.getId() == R.id.tv_paste) {
                // 点击复制评论
                trackCopyCommentClick(adapter.getItem(position).getGoodsThingsBean().getId());
                if (!LoginManager.getInstance().isLogin(activity)) { // 未登录
                    activity.startActivity(LoginActivity.newIntent(activity, null));
                    return;
                }
                if (!LoginManager.getInstance().isAuthorized(activity)) { // 未授权
                    TbAuthUtil.startAuth(activity);
                    return;
                }
                String share_type = adapter.getItem(position).getGoodsThingsBean().getShare_type();
                // Share type "1" goes through copyCommentWithKouling, which fetches text from the
                // server before copying, and only when the item has goods. Any other share type
                // copies the comment as it is.
                if (!TextUtils.isEmpty(share_type) && TextUtils.equals("1", share_type)) {
                    if (adapter.getItem(position).getGoodsThingsBean().getGoods() != null)
                        copyCommentWithKouling(adapter.getItem(position).getGoodsThingsBean().getComment(),
                                adapter.getItem(position).getGoodsThingsBean().getGoods().getId());
                } else {
                    ClipboardUtil.copy(adapter.getItem(position).getGoodsThingsBean().getComment());
                    ToastUtils.showShort("评论复制成功");
                }

            } else if (view1.getId() == R.id.layout_things_goods) { // 微东西商品框 跳到商详

                if (adapter.getItem(position).getGoodsThingsBean().getGoods() != null)
                    trackGoodsInfoClick(adapter.getItem(position).getGoodsThingsBean().getId());
                if (!LoginManager.getInstance().isLogin(activity)) { // 未登录
                    activity.startActivity(LoginActivity.newIntent(activity, null));
                    return;
                }
                if (!LoginManager.getInstance().isAuthorized(activity)) { // 未授权
                    TbAuthUtil.startAuth(activity);
                    return;
                }

                // Only items with goods jump to the detail page, carrying the goods id and the
                // biRoute given to newInstance as the event route.
                if (adapter.getItem(position).getGoodsThingsBean().getGoods() != null) {
                    GoodsThingsBean.Data.GoodsBean goodsBean = adapter.getItem(position).getGoodsThingsBean().getGoods();
                    IntentGoodsDetailBean goodsDetailBean = new IntentGoodsDetailBean();
                    goodsDetailBean.setId(goodsBean.getId());
                    goodsDetailBean.setFromType(20011);
                    goodsDetailBean.setEventRoute(biRoute);
                    GoodsDetailJumper.jump(getActivity(), goodsDetailBean);
                }

            } else if (view1.getId() == R.id.img_one) { // 浏览大图

                List<String> imgs = new ArrayList<>();
                String multiImgUrl = adapter.getItem(position).getGoodsThingsBean().getShare_pic();
                if (TextUtils.isEmpty(multiImgUrl)) {
                    return;
                }
                // share_pic is a comma-separated URL list, and this view opens only the first one.
                // For example, "a.jpg,b.jpg" opens a.jpg at index 0.
                imgs.add(multiImgUrl.split(",")[0]);
                getActivity().startActivity(ImageBroserActivity.newIntent(getActivity(), imgs, 0));

            }
        });

        // The grid passes the full URL list with the tapped index, so the browser opens at the
        // image that was touched.
        adapter.setOnImageItemClickListener((adapter1, position, imageIndex) -> { // 九宫图点击事件
            String[] imgUrls = adapter.getItem(position).getGoodsThingsBean().getShare_pic().split(",");
            List<String> imgUrlList = new ArrayList<>();
            imgUrlList.addAll(Arrays.asList(imgUrls));
            getActivity().startActivity(ImageBroserActivity.newIntent(getActivity(), imgUrlList, imageIndex));
        });

        // Returning true consumes the long click, and only the description view does that. Other
        // child views return false so the event continues.
        adapter.setOnItemChildLongClickListener((adapter1, view1, position) -> {
            boolean consumed = false; // 是否消费事件

            if (view1.getId() == R.id.tv_desc) {// 长按描述复制文案
                if (adapter.getItem(position).getGoodsThingsBean() != null) {
                    String desc = adapter.getItem(position).getGoodsThingsBean().getContent();
                    ClipboardUtil.copy(StringUtil.formatContent(getActivity(), desc));
                    ToastUtils.showShort("已复制文案");
                }
                // Consumed even when the item bean is null, so nothing else handles that long
                // click.
                consumed = true;
            }

            return consumed;
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上放宽VmPolicy限制
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        setupScrollTracking();

        // Retry asks for currentPage again, which a failed load did not advance.
        loadStatusView.setRetryClickListener(v -> {
            loadPage();
        });


        // lazyLoad runs here because its load needs the adapter and views built above.
        isPrepared = true; // 代表 UI工作 已完成
        lazyLoad(); // 读取参数并拉取数据
    }

    /**
     * Reads category without a null check, so it must only run after lazyLoad has found a
     * category.
     */
    private void loadPage() {
        ((ThingPickSubPresenter) presenter).loadThings(getActivity(), currentPage, parentId, category.getId());
    }

    /**
     * Runs on the main thread and rebinds every item after a LoginPoster event is posted.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginPoster loginPoster) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Goes through showToast, so consecutive messages reuse one Toast.
     */
    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Called by the presenter for first loads, refreshes and load-more alike.
     */
    @Override
    public void onThingsLoaded(ArrayList<GoodsThingsBean.Data> list) {
        swipeToLoadLayout.setRefreshing(false);
        loadStatusView.showContent();
        // An empty result on page 1 shows the empty view. On a later page it only ends load-more
        // with the no-more footer text.
        if (list == null || list.isEmpty()) {
            if (currentPage == firstPage) {
                adapter.loadMoreEnd();
                loadStatusView.showEmpty();
            } else {
                adapter.loadMoreEnd("没有更多了~");
            }
        } else {
            // 组装new data
            ArrayList<GoodsThingMutiEntity> entities = new ArrayList<>();
            for (GoodsThingsBean.Data item : list) {
                // Each item becomes one of three view types: 3 when it has a video URL; otherwise
                // 1 when share_pic splits into one URL, and 2 for several URLs or none. For
                // example, "a.jpg,b.jpg" gives 2, "a.jpg," gives 1 because split drops the
                // trailing empty piece, and an empty share_pic gives 2.
                if (!TextUtils.isEmpty(item.getVideo_url())) { // 从视频判断
                    entities.add(new GoodsThingMutiEntity(3, item));
                } else {
                    String imgs = item.getShare_pic();
                    if (!TextUtils.isEmpty(imgs)) {
                        int length = imgs.split(",").length;
                        if (length == 1) {
                            entities.add(new GoodsThingMutiEntity(1, item));
                        } else {
                            entities.add(new GoodsThingMutiEntity(2, item));
                        }
                    } else {
                        entities.add(new GoodsThingMutiEntity(2, item));
                    }
                }
            }

            // The flag set by the refresh or load-more listener decides replace or append. It is
            // cleared so later pages append.
            if (refreshing) {
                refreshing = false;
                adapter.setNewData(entities);
            } else {
                adapter.addData(entities);
            }

            loadStatusView.showContent();
            adapter.loadMoreComplete();
            // Advances only here, after a non-empty page has been added.
            currentPage++;
        }
    }

    // 流量下载提示
    private void confirmMobileDownload(GoodsThingsBean.Data itemData, FragmentManager fragmentManager) {
        // Accepting sets mobileDownloadConfirmed before opening the tip dialog, so the next share
        // on mobile data goes straight there. Cancel leaves it false.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setMessage("非WIFI环境，确认要下载吗");
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            mobileDownloadConfirmed = true;
            showShareTipDialog(itemData, fragmentManager);
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Presenter callback after createPoster. A poster is shown only for items with goods and a
     * share_pic; otherwise the loading dialog closes with the success toast and nothing more
     * happens.
     */
    @Override
    public void onPosterCreated(String qrContent, GoodsThingsBean.Data itemData) {
        hideLoading();
        ToastUtils.showShort("生成海报成功");
        GoodsShareBean shareBean = new GoodsShareBean();
        GoodsThingsBean.Data.GoodsBean goodsBean;
        if ((goodsBean = itemData.getGoods()) != null && !TextUtils.isEmpty(itemData.getShare_pic())) {
            ArrayList<String> goods_images = new ArrayList<>();
            goods_images.add(itemData.getGoods().getPic());
            shareBean.setTitle(itemData.getGoods().getTitle());
            shareBean.setQuan_price(goodsBean.getQuan_jine());
            shareBean.setOriginal_price(goodsBean.getYuanjia());
            shareBean.setPrice(goodsBean.getJiage());
            shareBean.setGoods_price_type("券后价");
            shareBean.setGoods_price_text("券后价");
            try {
                // The coupon end time is stored in seconds: parse gives milliseconds, which are
                // divided by 1000. If parsing fails, the stack trace is printed and the end time
                // stays unset.
                shareBean.setGoods_end_time(DateUtil.parse(goodsBean.getQuan_time()).getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty istmall counts as 0; otherwise the string is parsed as an integer.
            shareBean.setIs_tmall(TextUtils.isEmpty(goodsBean.getIstmall()) ? 0 : Integer.parseInt(goodsBean.getIstmall()));
            PosterShareFragment posterShareFragment = PosterShareFragment.newInstance(shareBean, goods_images, qrContent);
            // The poster fragment must sit in layout_hint_poster before showPosterChannels,
            // because renderPosterAndShare hands that container to the presenter's renderPoster to
            // get the shared bitmap.
            getChildFragmentManager().beginTransaction().replace(R.id.layout_hint_poster, posterShareFragment, "PosterOneFragment").commit();

            tipDialog.dismiss();
            showPosterChannels(itemData);

        }
    }

    @Override
    public void onPosterFailed() {
        ToastUtils.showShort("生成海报失败");
        hideLoading();
    }

    /**
     * Stores the dialog in tipDialog so its four options can dismiss it: poster, multi-picture
     * share, save video and save pictures.
     */
    private void showShareTipDialog(final GoodsThingsBean.Data data, FragmentManager fragmentManager) {
        tipDialog = ThingShareTipDialogFragment.newInstance(data);
        tipDialog.setOnShareTipListener(new ThingShareTipDialogFragment.ShareTipListener() {
            @Override
            public void onPosterClick() {
                // Poster creation is asynchronous. The presenter answers through onPosterCreated
                // or onPosterFailed, and each of them closes the loading dialog shown here.
                tipDialog.dismiss();
                if (data != null) {
                    showLoading(getActivity());
                    ((ThingPickSubPresenter) getPresenter()).createPoster(getActivity(), data);
                }
            }

            @Override
            public void onMultiPicClick() { // 保存图片
                tipDialog.dismiss();
                String multiImgUrl = data.getShare_pic();
                if (TextUtils.isEmpty(multiImgUrl)) {
                    return;
                }
                // A single URL goes straight to loadShareImage for a one-bitmap share. Several
                // URLs are downloaded first, and the channel picker opens when all are saved.
                if (multiImgUrl.split(",").length == 1) {
                    loadShareImage(data, multiImgUrl.split(",")[0]);
                } else { // 多图
                    savePosterImagesWithPermission(data, false, true, () -> {
                        // 不做处理
                    });
                }
            }

            @Override
            public void onSaveVideoClick() {// 保存视频
                tipDialog.dismiss();
                // Saves only: with show_channel_pick false, no picker follows the download.
                saveVideoWithPermission(data, data.getVideo_url(), false);
            }

            @Override
            public void onSavePicClick() {
                tipDialog.dismiss();
                // Saves every picture without opening a picker. The callback toast appears once
                // the last download has been saved.
                savePosterImagesWithPermission(data, false, false, () -> ToastUtils.showShort("已保存素材"));
            }
        });
        tipDialog.show(fragmentManager, "ThingShareTipDialogFragment");
    }

    // 点击 分享图+视频（若有）的弹框中的分享按钮后的操作
    private void showChannelPicker(final GoodsThingsBean.Data data) {
        // 展示选择分享的渠道
        String comment = data.getContent();
        // The formatted content is copied before the picker opens, so the text is already on the
        // clipboard whichever channel is picked.
        ClipboardUtil.copy(StringUtil.formatContent(getActivity(), comment));
        ThingSharePosterDialogFragment posterSharePop = ThingSharePosterDialogFragment.newInstance();
        posterSharePop.setCancelable(true);
        posterSharePop.setOnShareListener(channelBean -> {
            selectedChannelBean = channelBean;

            // Channels use the images already in savedImagePaths. The moments channel goes through
            // copyAndShowChannels, and Weibo sends the text with the images. A label that matches
            // none of these only closes the picker.
            if (selectedChannelBean.getLabel().equals("微信好友")) { //微信好友
                // 文案已粘贴到剪切板
                SystemShareUtil.shareImagesToWechat(getActivity(), savedImagePaths);
                showMessage("已复制文案");
            } else if (selectedChannelBean.getLabel().equals("微信朋友圈")) { // 微信朋友圈
                copyAndShowChannels(data);
            } else if (selectedChannelBean.getLabel().equals("微博")) { // 微博
                String comment1 = data.getContent();
                comment1 = StringUtil.formatContent(getActivity(), comment1);
                ShareHelper.getInstance().shareImagesWithText(getActivity(), comment1, savedImagePaths, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
            } else if (selectedChannelBean.getLabel().equals("QQ")) { // qq好友
                showMessage("已复制文案");
                SystemShareUtil.shareImagesToQQ(getActivity(), savedImagePaths);
            }
            posterSharePop.dismiss();
        });
        posterSharePop.show(getChildFragmentManager(), "ThingSharePosterDialogFragment");

    }

    // 分享图片到各渠道
    private void shareBitmapToChannel(final GoodsThingsBean.Data data, Bitmap bitmap) {

        String comment = data.getContent();
        ClipboardUtil.copy(StringUtil.formatContent(getActivity(), comment));

        ThingSharePosterDialogFragment posterSharePop = ThingSharePosterDialogFragment.newInstance();
        posterSharePop.setCancelable(true);
        posterSharePop.setOnShareListener(channelBean -> {
            // Labels map to the share mode passed to ShareHelper: WeChat friends 1, moments 2, QQ
            // 3, Weibo 4, and any other label 1. Only mode 4 sends text with the bitmap; the
            // others rely on the text copied above.
            int model;
            selectedChannelBean = channelBean;

            if (selectedChannelBean.getLabel().equals("微信好友")) { //微信好友
                model = 1;
                showMessage("已复制文案");
            } else if (selectedChannelBean.getLabel().equals("微信朋友圈")) { // 微信朋友圈
                model = 2;
                showMessage("已复制文案");
            } else if (selectedChannelBean.getLabel().equals("微博")) { // 微博
                model = 4;
            } else if (selectedChannelBean.getLabel().equals("QQ")) { // qq好友
                model = 3;
                showMessage("已复制文案");
            } else {
                model = 1;
            }

            if (model == 4) {
                String comment1 = data.getContent();
                comment1 = StringUtil.formatContent(getActivity(), comment1);
                ShareHelper.getInstance().shareBitmapWithText(getActivity(), model, bitmap, comment1, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
            } else {
                ShareHelper.getInstance().shareBitmap(getActivity(), model, bitmap, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
            }

            posterSharePop.dismiss();
        });
        posterSharePop.show(getChildFragmentManager(), "ThingSharePosterDialogFragment");

    }

    // 渲染后分享到渠道
    private void showPosterChannels(final GoodsThingsBean.Data data) {
        // The listener is set right after show. Picking a channel renders the poster and shares
        // it.
        ThingSharePosterDialogFragment posterSharePop = ThingSharePosterDialogFragment.newInstance();
        posterSharePop.show(getChildFragmentManager(), "ThingSharePosterDialogFragment");
        posterSharePop.setCancelable(true);
        posterSharePop.setOnShareListener(channelBean -> {
            selectedChannelBean = channelBean;
            renderPosterAndShare(selectedChannelBean, data);
            posterSharePop.dismiss();
        });
    }

    // 渲染Layout 并分享
    private void renderPosterAndShare(ShareChanelLocalBean channelBean, GoodsThingsBean.Data data) {
        // Rendering runs on an io thread and the share on the main thread. The subscription is
        // handed to addDisposable, and an error closes the loading dialog with a toast.
        showLoading(getActivity());
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // renderPoster reads the poster that onPosterCreated placed in layout_hint_poster.
                Bitmap bm = ((ThingPickSubPresenter) getPresenter()).renderPoster(layout_hint_poster);
                e.onNext(bm);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bm -> {
                    hideLoading();
                    String comment = data.getContent();
                    comment = StringUtil.formatContent(getActivity(), comment);
                    ClipboardUtil.copy(comment); // 海报分享
                    showMessage("已复制文案");
                    // The mode passed is the channel's type plus one, so type 0 becomes mode 1.
                    ShareHelper.getInstance().shareBitmapWithText(getActivity(), channelBean.getType() + 1, bm, comment, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtils.showShort("分享失败" + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                }, throwable -> {
                    hideLoading();
                    ToastUtils.showShort("海报保存失败。");
                }));
    }

    /**
     * Called by savePosterImages once the last image is saved, after any video save or channel
     * picker has been started.
     */
    public interface SaveCallback {
        void onComplete();
    }

    // 多张海报图的保存
    private void savePosterImages(GoodsThingsBean.Data data, boolean download_video, boolean show_channel, final SaveCallback callback) {
        // Returns before any loading dialog when there is nothing to download. Because split drops
        // trailing empty pieces, ",," gives length 0 and also returns here.
        String multiImgUrl = data.getShare_pic();
        if (TextUtils.isEmpty(multiImgUrl) || multiImgUrl.split(",").length == 0) {
            return;
        }
        showLoading(getActivity());
        // Cleared so paths from an earlier save are not shared again.
        savedImagePaths.clear();

        String[] multiArray = multiImgUrl.split(",");
        List<String> multiImgUrlList = new ArrayList<>();
        for (String item : multiArray) {
            multiImgUrlList.add(item);
        }

        for (int i = 0; i < multiImgUrlList.size(); i++) {
            // Each URL passes through UrlUtil.normalizeUrl before Glide loads it. The downloads
            // run concurrently and may finish in any order.
            String imgUrl = UrlUtil.normalizeUrl(multiImgUrlList.get(i));

            Glide.with(getActivity())
                    .load(imgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // Saves with 85 as the quality argument, under a file name built from
                            // the current time in milliseconds.
                            String localPath = ViewBitmapUtil.saveBitmap(getActivity().getApplication(), resource, 85, "dtk" + System.currentTimeMillis() + "_img.jpg");
                            savedImagePaths.add(localPath);

                            // Completion is detected by count: this block runs when the number of
                            // saved paths equals the number of URLs, for example on the third of
                            // three downloads.
                            if (savedImagePaths.size() == multiImgUrlList.size()) {
                                hideLoading();
                                // When a video is also wanted, the picker is not opened here;
                                // saveVideo opens it after its own download completes.
                                if (download_video && !TextUtils.isEmpty(data.getVideo_url())) { // 视频+系列图
                                    saveVideo(data, data.getVideo_url(), show_channel);
                                } else if (show_channel) { // 文案框按钮
                                    showChannelPicker(data);
                                }
                                if (callback != null) callback.onComplete();
                            }

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // A failed image closes the loading dialog and shows a toast. Paths
                            // saved so far stay in savedImagePaths.
                            hideLoading();
                            Toast.makeText(getActivity().getApplicationContext(), "资源图片下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Requests both storage permissions through RxPermissions. The save runs only if all are
     * granted; otherwise a toast asks for them.
     */
    private void savePosterImagesWithPermission(GoodsThingsBean.Data data, boolean download_video, boolean show_channel, final SaveCallback callback) {
        addDisposable(new com.tbruyelle.rxpermissions2.RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        savePosterImages(data, download_video, show_channel, callback);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请授权存储权限", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Applies the same permission gate as savePosterImagesWithPermission, this time for the video
     * download.
     */
    private void saveVideoWithPermission(GoodsThingsBean.Data data, final String videoUrl, boolean show_channel_pick) {
        addDisposable(new com.tbruyelle.rxpermissions2.RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        saveVideo(data, videoUrl, show_channel_pick);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "请授权存储权限", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Downloads the video with one thread into a file named from the current time. On completion
     * the file is scanned into the gallery, and the channel picker opens when show_channel_pick is
     * true.
     */
    private void saveVideo(GoodsThingsBean.Data data, final String videoUrl, final boolean show_channel_pick) { // 视频下载

        // An empty URL returns before any dialog or toast.
        if (TextUtils.isEmpty(videoUrl)) return;

        showLoading(getActivity());

        Toast.makeText(getActivity().getApplicationContext(), "正在保存视频文件...", Toast.LENGTH_SHORT).show();

        String fileName = "dtk" + System.currentTimeMillis() + "_video.mp4";

        // videoFile is kept so onComplete can scan the same path into the gallery.
        String videoPath = ApkChecker.getVideoPath(activity.getApplicationContext(), fileName);
        File videoFile = new File(videoPath);


        DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder()
                .setThreadCount(1)
                .setUrl(videoUrl)
                .setFile(new File(videoPath))
                .setFileName(fileName);

        requestBuilder.setListener(new DownloadListener() {
            @Override
            public void onStart(int downloadId) {
                ApkPathUtil.postEvent(4097);
            }

            @Override
            public void onProgress(int downloadId, float progress, float speed) {

            }

            @Override
            public void onComplete(String path) {
                hideLoading();
                Toast.makeText(getActivity().getApplicationContext(), "视频保存成功", Toast.LENGTH_SHORT).show();
                GalleryUtil.scanFile(videoFile.getAbsolutePath(), getActivity());
                if (show_channel_pick) {
                    showChannelPicker(data);
                }
            }

            @Override
            public void onFailed() {
                hideLoading();
                Toast.makeText(getActivity().getApplicationContext(), "视频资源下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {

            }
        });

        DownloadRequest request = requestBuilder.build(getActivity());

        request.setOnProgressListener((totalPercent, speed) -> {
        });
        request.start();
    }

    // 复制文案后延时展示分享渠道弹框
    private void copyAndShowChannels(final GoodsThingsBean.Data data) {
        // Timeline: the first toast shows now, the second at 1000 ms on a Handler bound to the
        // calling thread's Looper, and at 1700 ms the toast is cancelled and the follow-up dialog
        // opens. Both toasts go through showToast, so the second only replaces the text.
        showMessage("已复制文案");
        new Handler().postDelayed(() -> {
            showMessage("已保存素材");
        }, 1000);
        // 延迟1.7s后关闭toast并展示弹框
        delayTimer.start(1700, new CountDownHelper.CountDownListener() {
            @Override
            public void onFinish(long l) {
                cancelToast();
                // The follow-up dialog is skipped when no channel was chosen or when the chosen
                // label is one of the two save options. Its button repeats the share for the
                // chosen label, and for moments it only opens WeChat.
                if (selectedChannelBean != null && !selectedChannelBean.getLabel().equals("保存视频") && !selectedChannelBean.getLabel().equals("保存图片")) {
                    ThingShareChanelDialogFragment thingShareChanelDialogFragment = ThingShareChanelDialogFragment.newInstance(selectedChannelBean);
                    thingShareChanelDialogFragment.show(getChildFragmentManager(), "thingShareChanelDialogFragment");
                    thingShareChanelDialogFragment.setClickListener(v -> {
                        if (selectedChannelBean.getLabel().equals("微信好友")) {
                            // 多张图片+文案分享
                            SystemShareUtil.shareImagesToWechat(getActivity(), savedImagePaths);
                        } else if (selectedChannelBean.getLabel().equals("微信朋友圈")) {
                            SystemShareUtil.openWechat(getActivity());
                        } else if (selectedChannelBean.getLabel().equals("微博")) {
                            SystemShareUtil.shareImagesToWeibo(getActivity(), savedImagePaths);
                        } else if (selectedChannelBean.getLabel().equals("QQ")) {
                            SystemShareUtil.shareImagesToQQ(getActivity(), savedImagePaths);
                        }
                        thingShareChanelDialogFragment.dismiss();
                    });
                }
            }

            @Override
            public void onTick(long l) {

            }
        });
    }

    /**
     * Stops the refresh spinner and completes load-more so both can run again. The error view's
     * retry then asks for the same page.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        swipeToLoadLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        loadStatusView.showError();
    }

    /**
     * Returns false when there is no active network, so callers treat being offline like mobile
     * data.
     */
    private static boolean isWifiConnected(Context ctx) {
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Each call builds a new dialog that outside touches cannot close and replaces loadingDialog.
     */
    private void showLoading(Activity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setLoadingText("加载中...");
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    // 单图的加载与分享
    private void loadShareImage(final GoodsThingsBean.Data data, final String imgUrl) {

        // Loads the URL as given, without normalizeUrl. On success the bitmap goes to
        // shareBitmapToChannel; on failure only a toast appears, and no loading dialog is
        // involved.
        Glide.with(getActivity())
                .load(imgUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        shareBitmapToChannel(data, resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Toast.makeText(getActivity().getApplicationContext(), "图片下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 点击复制
    private void copyCommentWithKouling(final String comment, final String goodsId) {
        // An empty goods id returns before the loading dialog appears.
        if (TextUtils.isEmpty(goodsId)) return;
        showLoading(getActivity());
        Map<String, String> map = new HashMap<>();
        // r names the route and id the goods. RequestParamsUtil.buildParams turns the map into the
        // request parameters.
        map.put("r", "details/goods-kouling");
        map.put("id", goodsId);

        addDisposable(ApiClient.create("https://api.shopping.example/")
                .getGoodsKouling(RequestParamsUtil.buildParams(map, getActivity()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        share -> {
                            // Only status 0 with non-null data is used. The loading dialog closes
                            // at the end of the success handler whatever the status, and the error
                            // handler closes it too.
                            if (share.getStatus() == 0) {
                                DetailShareBean d = share.getData();
                                if (d != null) {
                                    String kouling = d.getShare_twd();
                                    if (!TextUtils.isEmpty(kouling)) {
                                        // kouling replaces the placeholder in its ASCII-brace or
                                        // full-width-brace form, and a comment with neither gets
                                        // only kouling copied. For example, "buy {淘口令} now" with
                                        // kouling "X" copies "buy X now".
                                        if (comment.contains("{淘口令}")) {
                                            ClipboardUtil.copy(comment.replace("{淘口令}", kouling));
                                        } else if (comment.contains("｛淘口令｝")) {
                                            ClipboardUtil.copy(comment.replace("｛淘口令｝", kouling));
                                        } else {
                                            ClipboardUtil.copy(kouling);
                                        }
                                        ToastUtils.showShort("评论复制成功，已自动生成口令");
                                    } else {
                                        ToastUtils.showShort("评论复制失败");
                                    }
                                }
                            }
                            hideLoading();
                        }, throwable -> {
                            hideLoading();
                            ToastUtils.showShort("获取文案失败");
                            throwable.printStackTrace();
                        }));

    }


    /**
     * Unregisters with the same guard initView used, and cancels delayTimer so a pending 1.7 s
     * callback cannot open a dialog after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }

        if (delayTimer != null) delayTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sends a click event named eventRouterName plus a suffix, with the item id under "aid". The
     * two methods below differ only in suffix and event id, and the page path is whatever
     * AnalyticsEvent holds, since none is set here.
     */
    private void trackGoodsInfoClick(String id) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType("click");
        analyticsEvent.setEventName(eventRouterName + "_商品信息");
        analyticsEvent.setId("materialGoodsInfo");
        Properties properties = new Properties();
        properties.put("aid", id);
        analyticsEvent.setProperties(properties);

        AnalyticsHelper.trackEvent(activity.getApplicationContext(), analyticsEvent.getType(), analyticsEvent.getEventName(), analyticsEvent.getPagePath(), analyticsEvent.getId(), analyticsEvent.getProperties());
    }

    private void trackShareClick(String id) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType("click");
        analyticsEvent.setEventName(eventRouterName + "_分享");
        analyticsEvent.setId("materialShare");
        Properties properties = new Properties();
        properties.put("aid", id);
        analyticsEvent.setProperties(properties);

        AnalyticsHelper.trackEvent(activity.getApplicationContext(), analyticsEvent.getType(), analyticsEvent.getEventName(), analyticsEvent.getPagePath(), analyticsEvent.getId(), analyticsEvent.getProperties());
    }

    private void trackCopyCommentClick(String id) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setType("click");
        analyticsEvent.setEventName(eventRouterName + "_复制评论");
        analyticsEvent.setId("materialCopy");
        Properties properties = new Properties();
        properties.put("aid", id);
        analyticsEvent.setProperties(properties);

        AnalyticsHelper.trackEvent(activity.getApplicationContext(), analyticsEvent.getType(), analyticsEvent.getEventName(), analyticsEvent.getPagePath(), analyticsEvent.getId(), analyticsEvent.getProperties());
    }

    /**
     * On every scroll, the first visible position is sent to the parent fragment with the list.
     * The cast means this fragment must be hosted by a ThingPickFragment.
     */
    public void setupScrollTracking() {
        // Scroll Tracking
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                ((ThingPickFragment) getParentFragment()).updateFloatButtons(position, 1, swipeTarget);
            }
        });
    }

    /**
     * A single Toast is reused by showToast, so new text replaces the message on screen instead of
     * queuing. cancelToast closes it.
     */
    private Toast toast = null;

    private void showToast(String txt) {
        if (toast == null) {
            toast = Toast.makeText(getActivity().getApplicationContext(), txt, Toast.LENGTH_SHORT);
        } else {
            toast.setText(txt);
        }
        toast.show();
    }

    private void cancelToast() {
        if (toast != null) toast.cancel();
    }
}
