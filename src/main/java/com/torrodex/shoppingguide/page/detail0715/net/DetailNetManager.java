/*
 * Enum singleton that exposes DetailExApi's base and cms_java endpoints through the Retrofit
 * instance from NetClientProvider. The single INSTANCE builds its API once, when the enum class is
 * first initialized. Each method forwards its argument to one endpoint and returns the Flowable
 * unchanged, leaving scheduling and error handling to the caller.
 */
package com.torrodex.shoppingguide.page.detail0715.net;

import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.bean.DetailShareBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail.bean.RecommendHotBean;
import com.torrodex.shoppingguide.page.index.home.bean.ModuleGoods;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.GoodsDetailTbLinkBean;
import com.dtk.lib_base.entity.ProxySysSwitchBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.dtk.lib_net.NetClientProvider;
import com.google.gson.JsonElement;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * An enum gives one lazily created, thread-safe instance without explicit locking.
 */
public enum DetailNetManager {
    INSTANCE;
    private DetailExApi api;

    /**
     * If the provider or create throws here, the enum's class initialization fails, and INSTANCE
     * cannot be used afterwards.
     */
    DetailNetManager() {
        api = NetClientProvider.getInstance().getRetrofit().create(DetailExApi.class);
    }

    /**
     * The raw Map parameters are passed unchecked to Map<String, String> QueryMap parameters, so
     * the compiler does not check their key or value types.
     */
    public Flowable<BaseResult<GoodsDetailNewBean>> fetchBasicDetails(Map params) {
        return api.getBasicDetails(params);
    }

    public Flowable<BaseResult<GoodsDetailTbLinkBean>> fetchTbLink(Map params) {
        return api.getTbLink(params);
    }

    public Flowable<BaseResult<DetailShareBean>> fetchShareBean(Map params) {
        return api.getShareBean(params);
    }

    /**
     * The same endpoint is also wrapped in ThirdPartyDetailNetManager, but there it goes through a
     * different Retrofit instance.
     */
    public Flowable<BaseResult<ProxySysSwitchBean>> fetchProxyShareSwitch(Map params) {
        return api.getProxyShareGoodsSysSwitch(params);
    }

    /**
     * Passes the prebuilt body straight through.
     */
    public Flowable<BaseResult<JsonElement>> collectOrCancelGoods(RequestBody body) {
        return api.collectOrCancelGoods(body);
    }

    public Flowable<BaseResult<ModuleGoods>> fetchHomeGoodsList(Map params) {
        return api.getHomeGoodsListData(params);
    }

    public Flowable<BaseResult<JsonElement>> setSaveMoney(RequestBody body) {
        return api.setSaveMoney(body);
    }

    public Flowable<BaseResult<CommentIntroResponse>> fetchCommentsIntro(Map params) {
        return api.getCommentsIntroData(params);
    }

    public Flowable<BaseResult<ShopInfoResponse.Shop>> fetchShopData(Map params) {
        return api.getShopData(params);
    }

    public Flowable<BaseResult<List<DetailPicBean>>> fetchDetailPics(Map params) {
        return api.getDetailsPicData(params);
    }

    public Flowable<BaseResult<RecommendHotBean>> fetchHotAndRecommend(Map params) {
        return api.getHotAndRecommendData(params);
    }
}
