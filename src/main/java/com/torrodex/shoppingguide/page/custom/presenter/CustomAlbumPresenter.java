/*
 * Presenter for a custom album screen that lists a banner and the album's goods, handles
 * collecting, sharing and the "more" popup, and pages a second recommendation list. The
 * constructor reads the album request data from the launching intent and wires a switch that
 * toggles the goods list between a single column and a two-column grid. loadAlbum fetches the
 * album template, applies its colour, title and banner, and then calls loadGoods for the first
 * page of goods. Both loads fill the same albumAdapter, so loadAlbum must run before the layout
 * switch is clicked and before loadGoods. initScrollListener must run before loadRecommend, which
 * it triggers when the user scrolls to the end of the recommendation list.
 */
package com.torrodex.shoppingguide.page.custom.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.db.AppConfigDaoImpl;
import com.torrodex.shoppingguide.db.FootGoodsDaoImpl;
import com.torrodex.shoppingguide.db.SearchHistoryDaoImpl;
import com.torrodex.shoppingguide.db.dao.AppConfigDao;
import com.torrodex.shoppingguide.db.dao.FootGoodsDao;
import com.torrodex.shoppingguide.db.dao.SearchHistoryDao;
import com.torrodex.shoppingguide.manager.LoginManager;
import com.torrodex.shoppingguide.model.IntentGoodsDetailBean;
import com.torrodex.shoppingguide.model.db.App_Config;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.custom.CustomAlbumView;
import com.torrodex.shoppingguide.page.custom.adapter.CustomAlbumQuickAdapter;
import com.torrodex.shoppingguide.page.custom.obj.CustomAlbumBase;
import com.torrodex.shoppingguide.page.custom.obj.CustomAlbumGoods;
import com.torrodex.shoppingguide.page.custom.obj.DtkCustomTemplate;
import com.torrodex.shoppingguide.page.custom.obj.MultipleItem;
import com.torrodex.shoppingguide.page.detail.GoodsShareActivity;
import com.torrodex.shoppingguide.page.detail.adapter.RecNoDataRecommendAdapter;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.torrodex.shoppingguide.page.detail.contract.GoodsDetailView;
import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;
import com.torrodex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;
import com.torrodex.shoppingguide.page.index.home.obj.MTopBannerData;
import com.torrodex.shoppingguide.page.index.home.tmp.HomePageSelectedData;
import com.torrodex.shoppingguide.page.personal.login.LoginActivity;
import com.torrodex.shoppingguide.util.auth.TbAuthUtil;
import com.torrodex.shoppingguide.widget.dialog.NormalDialog;
import com.torrodex.shoppingguide.widget.popmore.MorePopupWindow;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;
import com.dtk.lib_base.login.LoginUtil;
import com.dtk.lib_base.entity.CollectPoster;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.ProxySysSwitchBean;
import com.dtk.lib_base.entity.ResponseUserCenter;
import com.dtk.lib_base.entity.goods.NormGoodsBeanJava;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_base.storage.ProxySwitchUtil;
import com.dtk.lib_base.storage.SpUtil;
import com.dtk.lib_base.text.StringUtil;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.dialog.CommonDialog;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 首页 -- 自定义专辑创建的界面
 */
public class CustomAlbumPresenter implements GoodsDetailView {

    /**
     * Supplies the activity, the intent, the disposable container and every widget the presenter
     * touches.
     */
    private CustomAlbumView view;
    private Activity activity;
    private Context context;
    private String userId;
    /**
     * Sent as the album id in both the album request and the goods request; it stays null when the
     * intent carries no data bean.
     */
    private String customId;
    /**
     * Taken from the view; every request is added here, so clearing it drops pending callbacks.
     */
    protected CompositeDisposable subscription;
    int pageIndex = 0;
    private SearchHistoryDao searchHistoryDao;
    private FootGoodsDao footGoodsDao;
    private AppConfigDao configRepo;
    /**
     * 0 and 1 are the only states the presenter acts on: refreshCollectState redraws only for
     * these, and toggleCollect sends a request only for these.
     */
    private int collectState = 0;
    /**
     * Replaced by each loadAlbum; the layout switch and the grid span lookup read it, so they need
     * loadAlbum to have run first.
     */
    private CustomAlbumQuickAdapter albumAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecNoDataRecommendAdapter noDataAdapter;
    CommonDialog dialog;
    private IntentGoodsDetailBean goodsIntent;
    /**
     * True means a vertical linear list; the switch listener flips it on each click.
     */
    Boolean listMode = true;
    /**
     * updateCollect ignores every poster while this is empty; it is also the goods id sent by the
     * collect and remove requests.
     */
    private String goodsId = "";
    private App_Config appConfig = new App_Config();
    private GoodsDetailNewBean goodsDetail = new GoodsDetailNewBean();
    private GoodsShareBean shareBean = new GoodsShareBean();
    private List<MGoodsData> homeGoods = new ArrayList<>();
    /**
     * Read by the goods request as its page number and incremented by each non-empty
     * recommendation page, so both lists share one counter.
     */
    private int pageNo = 1;
    /**
     * Paging token returned with each recommendation page and sent back with the next request.
     */
    private String pageId = "";
    private List<HomePageSelectedData.Data> selectedData = new ArrayList<>();
    private Map<String, HomePickData> pickDataMap = new HashMap<>();
    /**
     * Mirrors the refresh indicator, but only changes when the view has a refresh layout.
     */
    private boolean refreshing = false;


    /**
     * The application context, not the activity, is used for config, layout managers, preferences
     * and login checks; the activity is kept for dialogs and for starting screens.
     */
    public CustomAlbumPresenter(CustomAlbumView view) {
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();

        // userId，customId
        IntentDataBean intentDataBean = (IntentDataBean) view.getIntent().getSerializableExtra("intentBean");
        // Without the "intentBean" extra, userId and customId both stay null.
        if (intentDataBean != null) {
            String url = intentDataBean.getUrl();
            if (!StringUtil.isEmpty(url)) {
                if (url.contains("userId")) {
                    // 7 is the length of "userId=". For "...?userId=42&x=1" the value runs from
                    // after the '=' to the next '&', giving "42"; when no '&' follows, it runs to
                    // the end of the url.
                    int start = url.indexOf("userId=") + 7;
                    int end = url.indexOf("&", start);
                    userId = url.substring(start, end < 0 ? url.length() : end);
                }
                if (url.contains("")) {
                    customId = url.substring(url.indexOf("") + 4);
                }
            }
        }
        subscription = view.getSubscription();
        searchHistoryDao = new SearchHistoryDaoImpl();
        footGoodsDao = new FootGoodsDaoImpl();
        configRepo = new AppConfigDaoImpl();

        // Each click flips the mode, keeps the switch's checked state in step with it, retypes
        // every item except the banner (type 0), and then installs the matching layout manager.
        view.getLayoutSwitch().setOnClickListener(v -> {
            listMode = !listMode;
            view.getLayoutSwitch().setChecked(listMode);
            if (!listMode) {
                for (MultipleItem item : albumAdapter.getData()) {
                    if (item.getItemType() != 0) {
                        // Grid mode marks each goods item as type 1, so all goods items share one
                        // type whatever the goods response set.
                        item.setItemType(1);
                    }
                }
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                view.getRecyclerView().setLayoutManager(manager);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Span size goes by position, not item type: only position 0 spans both
                        // columns. For a banner and four goods this gives a full-width banner row,
                        // then two rows of two goods.
                        return position == 0 ? 2 : 1;
                    }
                });
            } else {
                for (MultipleItem item : albumAdapter.getData()) {
                    if (item.getItemType() != 0) {
                        // List mode marks each goods item as type -1.
                        item.setItemType(-1);
                    }
                }
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                view.getRecyclerView().setLayoutManager(manager);
            }
        });
    }



    /**
     * Reacts only when both ids are non-empty and equal; it then copies the poster's collected
     * value and redraws the collect button.
     */
    @Override
    public void updateCollect(CollectPoster collectPoster) {
        if (TextUtils.isEmpty(this.goodsId) || TextUtils.isEmpty(collectPoster.getGoodsId())) {
            return;
        }
        if (TextUtils.equals(collectPoster.getGoodsId(), this.goodsId)) {
            collectState = collectPoster.getCollected();
            refreshCollectState();
        }
    }

    /**
     * Shows loading and the content layout and makes the toolbar fully opaque. It then creates a
     * new adapter, so a reload starts from an empty list, and requests the album.
     */
    @Override
    public void loadAlbum() {
        view.showLoading("");
        showContent();
        setToolbarAlpha(1);
        // Uses the first stored config row when there is one; otherwise the default App_Config
        // from the field initialiser stays in place.
        if (configRepo.query("", "").size() > 0) {
            appConfig = configRepo.query("", "").get(0);
        }

        albumAdapter = new CustomAlbumQuickAdapter();

        view.getRecyclerView().setAdapter(albumAdapter);
        // Both collections are cleared on each reload, together with the fresh adapter.
        pickDataMap.clear();
        selectedData.clear();

        // Builds the album request from the encoded custom id, the encoded id of the logged-in
        // user and an updateTime of "0".
        Map<String, String> postMap = new HashMap<>();
        postMap.put("", RequestParamsUtil.encode(customId));
        postMap.put("userId", RequestParamsUtil.encode(LoginUtil.getUserId(context)));
        postMap.put("updateTime", "0");
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // handlers can touch views directly.
        subscription.add(ApiClient.getService("https://customapi.shopguide.example/").getCustomAlbum(postMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAlbum((CustomAlbumBase) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("MSG", e.getMessage());
                        // The error is passed to the view; the refresh indicator is cleared only
                        // in onComplete, not here.
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        setRefreshing(false);
                    }

                    // When data is present, this resets the list to a linear layout, applies the
                    // template's background colour and name, and inserts the banner. It then asks
                    // for goods using the current pageNo and a limit of 10. Any exception, for
                    // example a missing template, is shown through the view.
                    public void handleAlbum(CustomAlbumBase base) {
                        try {
                            if (base.getData() != null) {
                                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                view.getRecyclerView().setLayoutManager(manager);
                                view.setBgColor(base.getData().getDtkCustomTemplate().getBgColor());
                                view.setAlbumTitle(base.getData().getDtkCustomTemplate().getName());
                                // 轮播banner
                                addBanner(base.getData().getDtkCustomTemplate());
                                // 商品列表
                                Map<String, String> map = new HashMap<>();
                                map.put("customId", RequestParamsUtil.encode(customId));
                                map.put("page", pageNo + "");
                                map.put("limit", "10");
                                loadGoods(map, base.getData().getDtkCustomTemplate().getGoodsStyle());
                            }
                            // Runs even when the album data is null. When goods are requested,
                            // finishRefresh runs again after they arrive.
                            finishRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MSG", e.getMessage());
                            view.showError(e);
                        }
                    }
                }));
    }

    /**
     * goodsStyle comes from the album template and decides both the item type of each goods entry
     * and how many columns it spans.
     */
    public void loadGoods(Map<String, String> params, int goodsStyle) {
        subscription.add(ApiClient.getService("").getCustomAlbumGoods(RequestParamsUtil.getRequestParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The untyped observer casts each emission to the goods response.
                        handleGoods((CustomAlbumGoods) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("MSG", e.getMessage());
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        setRefreshing(false);
                    }

                    public void handleGoods(CustomAlbumGoods base) {
                        try {
                            if (base.getData() != null) {
                                GridLayoutManager manager = new GridLayoutManager(view.getActivity(), 2);
                                // The stored "goodsStyle" preference (default 1) picks a pair of
                                // item types, and the template's goodsStyle picks one of the pair.
                                // For example, preference 2 with goodsStyle 1 gives type 4, and
                                // preference 1 with goodsStyle 0 gives type 1. Any preference
                                // other than 1, 2 or 3 gives 7 or 8.
                                int page = SpUtil.getInstance(context).getInt("goodsStyle", 1);
                                int colNum = 2;
                                if (page == 1) {
                                    colNum = goodsStyle == 0 ? 1 : 2;
                                } else if (page == 2) {
                                    colNum = goodsStyle == 0 ? 3 : 4;
                                } else if (page == 3) {
                                    colNum = goodsStyle == 0 ? 5 : 6;
                                } else {
                                    colNum = goodsStyle == 0 ? 7 : 8;
                                }

                                List<MultipleItem> multipleItemList = new ArrayList<>();
                                // 多种类型的条目list
                                for (NormGoodsBeanJava bean : base.getData()) {
                                    // Every goods entry from this response gets the same item
                                    // type.
                                    MultipleItem item = new MultipleItem(colNum, bean);
                                    multipleItemList.add(item);
                                }
                                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        // The lookup reads the adapter at layout time, so it
                                        // covers the banner and any items added later.
                                        switch (albumAdapter.getData().get(position).getItemType()) {
                                            // banner占满两列
                                            case 0:
                                                return 2;
                                            default:
                                                // goodsStyle 0 puts one goods item per row and any
                                                // other style puts two. With style 1 and five goods
                                                // below the banner, the rows hold the banner, then
                                                // 2, 2 and 1 goods.
                                                return goodsStyle == 0 ? 2 : 1;
                                        }
                                    }
                                });
                                // The grid replaces the linear manager that handleAlbum installed.
                                // The goods are appended after any banner at position 0.
                                view.getRecyclerView().setLayoutManager(manager);
                                albumAdapter.addData(multipleItemList);

                            }
                            finishRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MSG", e.getMessage());
                            view.showError(e);
                        }
                    }
                }));
    }

    /**
     * Scrolls back to the top only when a list exists, but always hides loading.
     */
    private void finishRefresh() {
        if (view.getRecyclerView() != null)
            view.getRecyclerView().scrollToPosition(0);
        view.hideLoading();
    }

    /**
     * The flag is updated only when a refresh layout exists, so without one it keeps its old
     * value.
     */
    private void setRefreshing(boolean enable) {
        if (view.getRefreshLayout() != null) {
            view.getRefreshLayout().setRefreshing(enable);
            refreshing = enable;
        }
    }

    /**
     * Turns pull-to-refresh on or off; it does nothing when the view has no refresh layout.
     */
    private void setRefreshEnabled(boolean enable) {
        if (view.getRefreshLayout() != null) {
            view.getRefreshLayout().setRefreshEnabled(enable);
        }
    }


    /**
     * Builds one banner entry per image url in the template, serialises them to JSON with Gson
     * inside a module of type 1, and inserts that module at position 0 as a type 0 item. With no
     * template, or an empty or null banner list, nothing is inserted, and position 0 then holds a
     * goods item.
     */
    private void addBanner(DtkCustomTemplate template) {
        MTopBannerData mTopBannerData = new MTopBannerData();
        List<MTopBannerData.BannerItem> bannerItemList = new ArrayList<>();
        if (template != null && template.getBanner() != null && template.getBanner().size() != 0) {
            for (int i = 0; i < template.getBanner().size(); i++) {
                MTopBannerData.BannerItem bannerItem = new MTopBannerData.BannerItem();
                bannerItem.setBannerImgUrl(template.getBanner().get(i));
                bannerItemList.add(bannerItem);
            }
            mTopBannerData.setBannerItemList(bannerItemList);
            HomePickData homePickData = new HomePickData();
            homePickData.setModuleTitle("");
            homePickData.setModuleType(1);
            homePickData.setLoadType(HomePickData.LOAD_TYPE_SERVER);
            homePickData.setModuleDataJsonStr(new Gson().toJson(mTopBannerData));
            // Type 0 is the type the goods grid's span lookup keeps at full width.
            MultipleItem item = new MultipleItem(0, null);
            item.setHomePickData(homePickData);
            albumAdapter.addData(0, item);
        }
    }

    /**
     * 改变商品详情的收藏状态
     */
    private void refreshCollectState() {
        // Picks the icon for the current state and plays a scale animation; for any state other
        // than 0 or 1 it changes nothing except the listener.
        if (collectState == 0) {
            view.getCollectIcon().setBackgroundResource(R.drawable.icon_detail_tab_collect_default);
            view.getCollectText().setText("");
            playScaleAnimation(view.getCollectButton());
        } else if (collectState == 1) {
            view.getCollectIcon().setBackgroundResource(R.drawable.icon_detail_tab_collect_selected);
            view.getCollectText().setText("");
            playScaleAnimation(view.getCollectButton());
        }

        // In this presenter the collect button gets its click listener only here, so it stays
        // inactive until this method has run once.
        view.getCollectButton().setOnClickListener(v -> toggleCollect());
    }


    /**
     * Grows the view from 80% to 100% around its centre over 200 ms. setAnimation attaches the
     * animation instead of starting it, so it runs when the view next draws. The parameter hides
     * the view field.
     */
    private void playScaleAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.setAnimation(animation);
    }

    /**
     * 收藏和取消收藏
     */
    private void toggleCollect() {
        // Users who are not logged in go to the login screen and no request is sent.
        if (LoginManager.getInstance().isLogin(context)) {
            // The button stays disabled while a request is pending, which blocks double taps; both
            // the success and error consumers enable it again.
            view.getCollectButton().setEnabled(false);
            if (collectState == 0) {
                Map<String, String> param = new HashMap<>();
                param.put("", RequestParamsUtil.encode("center/add-collection"));
                param.put("", RequestParamsUtil.encode(goodsId));
                subscription.add(ApiClient.getService("https://mapi.shopguide.example/")
                        .postUserCenter(RequestParamsUtil.getRequestBody(param, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseUserCenter>() {
                            @Override
                            public void accept(ResponseUserCenter responseUserCenter) {
                                view.getCollectButton().setEnabled(true);
                                if (responseUserCenter == null) {
                                    ToastUtils.showShort("");
                                } else {
                                    int status = responseUserCenter.getStatus();
                                    // Status 0 and status 1272 are both treated as a successful
                                    // collect and switch the state to collected.
                                    if (status == 0) {
                                        ToastUtils.showShort("");
                                        collectState = 1;
                                        goodsDetail.setCollected(collectState);
                                        refreshCollectState();
                                    } else if (status == 1272) {
                                        ToastUtils.showShort("");
                                        collectState = 1;
                                        goodsDetail.setCollected(collectState);
                                        refreshCollectState();
                                    } else {
                                        // Any other status shows the "msg" field of the first
                                        // object in the response's data array.
                                        ToastUtils.showShort(responseUserCenter.getData().getAsJsonArray().get(0).getAsJsonObject().get("msg").getAsString() + "");
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtil.debug("GoodsDetailAcPresenter---setCollectClick--do--throwable--->HTTP_ERROR-异常");
                                LogUtil.debug("GoodsDetailAcPresenter---setCollectClick--do--throwable--->" + throwable.toString());
                                throwable.printStackTrace();
                                view.getCollectButton().setEnabled(true);
                                ToastUtils.showShort("");
                            }
                        }));
            } else if (collectState == 1) {
                Map<String, String> param = new HashMap<>();
                param.put("", RequestParamsUtil.encode("center/del-collection"));
                param.put("", RequestParamsUtil.encode(goodsId));
                subscription.add(ApiClient.getService("https://mapi.shopguide.example/")
                        .postUserCenter(RequestParamsUtil.getRequestBody(param, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseUserCenter>() {
                            @Override
                            public void accept(ResponseUserCenter responseUserCenter) {
                                view.getCollectButton().setEnabled(true);
                                // A null response only enables the button again, so the state
                                // stays collected.
                                if (responseUserCenter == null) {

                                } else if (responseUserCenter.getStatus() == 0) {
                                    // Only status 0 switches the state back to not collected and
                                    // redraws.
                                    collectState = 0;
                                    goodsDetail.setCollected(collectState);
                                    refreshCollectState();
                                } else {
                                    ToastUtils.showShort(responseUserCenter.getData().getAsJsonArray().get(0).getAsJsonObject().get("msg").getAsString() + "");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtil.debug("GoodsDetailAcPresenter---setCollectClick--cancel--throwable--->HTTP_ERROR-异常");
                                LogUtil.debug("GoodsDetailAcPresenter---setCollectClick--cancel--throwable--->" + throwable.toString());
                                throwable.printStackTrace();
                                view.getCollectButton().setEnabled(true);
                                ToastUtils.showShort("");
                            }
                        }));
            }
        } else {
            activity.startActivity(LoginActivity.newIntent(activity));
        }
    }

    /**
     * Does nothing when no switch settings are stored. When the share-origin switch is 1 and the
     * user is logged in but not authorised, it shows the authorisation dialog. Every other case
     * goes straight to sharing.
     */
    @Override
    public void share() {
        ProxySysSwitchBean proxySysSwitchBean = ProxySwitchUtil.getSwitchBean(context);
        if (proxySysSwitchBean != null) {
            if (proxySysSwitchBean.getShareGoodsOriginSwitch() == 1) {
                // 判断用户处于登录状态
                if (LoginManager.getInstance().isLogin(context)) {
                    // 判断用户有没有授权
                    if (!LoginManager.getInstance().isAuthorized(context)) {
                        showAuthorizeDialog();
                        return;
                    }
                    goShare();
                } else {
                    goShare();
                }
            } else {
                goShare();
            }
        }
    }

    /**
     * Both lifecycle hooks are empty.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * The negative button starts authorisation and then closes the dialog, and the top close
     * control only closes it. The builder allows cancelling on an outside touch, but the built
     * dialog then turns this off, so the final dialog cannot be dismissed that way.
     */
    private void showAuthorizeDialog() {
        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        builder.setCanceledOnTouchOutside(true);
        builder.setIcon(R.drawable.icon_norm_dialog_remind_tb);
        builder.setTitle("请先完成淘宝授权");
        builder.setNegativeText("");
        builder.setNegativeListener((dialog, which) -> {
            // 淘宝授权页
            TbAuthUtil.startAuth(activity);
            dialog.dismiss();
        });
        builder.setCloseTopListener((dialog, which) -> dialog.dismiss());
        NormalDialog authDialog = builder.build();
        authDialog.setCanceledOnTouchOutside(false);
        authDialog.show();
    }

    /**
     * Opens the share screen with shareBean passed as a Serializable under "intentGoodsShareBean";
     * the field is initialised to a new bean.
     */
    private void goShare() {
        if (shareBean != null) {
            Intent it = new Intent(activity, GoodsShareActivity.class);
            it.putExtra("intent_title", "");
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentGoodsShareBean", shareBean);
            it.putExtras(bundle);
            activity.startActivity(it);
        } else {
            ToastUtils.showShort("");
        }
    }

    /**
     * Keeps the loading dialog in the field so dismissDialog can close it later; an outside touch
     * cannot cancel it. The parameter hides the context field.
     */
    private void showDialog(Activity context, String msg) {
        CommonDialog.Builder loadingDialogBuilder = new CommonDialog.Builder(context);
        loadingDialogBuilder.setLoadingText(msg);
        dialog = loadingDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The null check lets this run safely before any dialog has been shown.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Anchors the popup at the view's more button and passes the goods intent data to it.
     */
    @Override
    public void showMore() {
        MorePopupWindow.show(activity, goodsIntent, view.getMoreButton());
    }

    /**
     * 0 is transparent and 1 is opaque; the toolbar and its background change together, and only
     * when a toolbar exists.
     */
    private void setToolbarAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (view.getToolbar() != null) {
            view.getToolbar().setAlpha(alpha);
            view.getToolbarBackground().setAlpha(alpha);
        }
    }

    /**
     * Shows the content and hides the error layout; loadAlbum calls this before loading.
     */
    private void showContent() {
        view.getContentLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
    }

    /**
     * Requests 20 recommendation goods for the current pageNo and pageId, so each call continues
     * from the last page that was received.
     */
    private void loadRecommend() {
        Map<String, String> map = new HashMap<>();
        map.put("", "product/lingquan-live");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "20");
        map.put("pageId", pageId);
        subscription.add(ApiClient.getService("https://mapi.shopguide.example/").getHomePickGoodsList(RequestParamsUtil.getRequestParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleRecommend((ResponseHomePickGoodsList) o);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed request puts the adapter into load state 4, and the scroll
                        // listener can then start another request.
                        noDataAdapter.setLoadState(4);
                    }

                    public void handleRecommend(ResponseHomePickGoodsList responseHomePickGoodsList) {
                        // A non-zero status also sets state 4. A status of 0 with an empty list
                        // sets state 2, which stops further loads from the scroll listener.
                        if (responseHomePickGoodsList.getStatus() == 0) {
                            // The field now refers to this page's list, while the adapter appends
                            // it to the rows it already shows.
                            homeGoods = responseHomePickGoodsList.getData().getList();
                            if (homeGoods.size() > 0) {
                                noDataAdapter.addData(homeGoods);
                                // pageNo advances and pageId updates only for a non-empty page, so
                                // a failed or empty page is requested again with the same values.
                                pageNo++;
                                pageId = responseHomePickGoodsList.getData().getPageId();
                                noDataAdapter.setLoadState(3);
                            } else {
                                noDataAdapter.setLoadState(2);
                            }
                        } else {
                            noDataAdapter.setLoadState(4);
                        }
                    }
                }));
    }

    /**
     * Sets up the recommendation list as a two-column staggered grid whose adapter starts with the
     * current homeGoods. It adds a listener that loads the next page when scrolling stops at the
     * last item. It must be called before loadRecommend, which uses the adapter it creates.
     */
    public void initScrollListener() {
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        noDataAdapter = new RecNoDataRecommendAdapter(activity, homeGoods);
        view.getRecommendList().setLayoutManager(staggeredGridLayoutManager);
        view.getRecommendList().setAdapter(noDataAdapter);
        view.getRecommendList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Two slots, one for each span of the grid.
                    int[] positions = new int[2];
                    int[] staggeredGridLastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                    // The larger of the two spans' last visible positions is the last item on
                    // screen.
                    int lastVisiblePosition = Math.max(staggeredGridLastPositions[0], staggeredGridLastPositions[1]);
                    // A list holding a single item is set to state 2, so no load starts from it.
                    if (staggeredGridLayoutManager.getItemCount() == 1) {
                        noDataAdapter.setLoadState(2);
                    } else {
                        LogUtil.debug("HomePickFgNewPresenter--scrollRecycleView--onScrollStateChanged--itemCount-->" + staggeredGridLayoutManager.getItemCount());
                        LogUtil.debug("HomePickFgNewPresenter--scrollRecycleView--onScrollStateChanged--lastVisibleItem-->" + lastVisiblePosition);
                        int lastPosition = lastVisiblePosition + 1;
                        // With 21 items and last visible position 20, 20 + 1 == 21, so the next
                        // page loads. Nothing loads while state 0 shows a request in flight or
                        // state 2 shows there are no more pages.
                        if (lastPosition == staggeredGridLayoutManager.getItemCount() && noDataAdapter.getLoadState() != 0 && noDataAdapter.getLoadState() != 2) {
                            // The adapter passes through state 1 and ends in state 0 before the
                            // request, and the response later sets state 2, 3 or 4.
                            noDataAdapter.setLoadState(1);
                            // 滑动到底部加载直播商品
                            noDataAdapter.setLoadState(0);
                            loadRecommend();
                        }
                    }
                }
            }

            // Only defers to the default behaviour.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
