/*
 * Retrofit interface declaring the goods-detail endpoints. Each method returns a Flowable of
 * BaseResult wrapping a typed payload. GET calls take their parameters through a QueryMap, and the
 * two POST calls take a prebuilt RequestBody. Every request carries a urlname header with one of
 * three values (base, cms_go or cms_java) next to its content type. DetailNetManager and
 * ThirdPartyDetailNetManager each build their own implementation of it from a different Retrofit
 * instance.
 */
package com.torrodex.shoppingguide.page.detail0715.net;

import com.torrodex.shoppingguide.page.detail.bean.DetailPicBean;
import com.torrodex.shoppingguide.page.detail.bean.DetailShareBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.torrodex.shoppingguide.page.detail.bean.RecommendHotBean;
import com.torrodex.shoppingguide.page.index.home.bean.ModuleGoods;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.GoodsDetailTbLinkBean;
import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.dtk.lib_base.entity.JdShareBean;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.dtk.lib_base.entity.PddShareBean;
import com.dtk.lib_base.entity.ProxySysSwitchBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.google.gson.JsonElement;

import okhttp3.RequestBody;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DetailExApi {


    /**
     * Several methods here GET the root path "/". Those calls differ only in their query map, so
     * the caller's map must carry whatever selects the operation.
     */
    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<List<DetailPicBean>>> getDetailsPicData(@QueryMap Map<String, String> map);

    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<DetailShareBean>> getShareBean(@QueryMap Map<String, String> map);

    /**
     * Fixed-path endpoints tagged cms_go; these four are wrapped by ThirdPartyDetailNetManager
     * rather than DetailNetManager.
     */
    @GET("/dtk_go_app_api/cms/pdd/v1/get-pdd-ddk-goods-detail")
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<PddGoodsDetailBean>> getPddGoodsDetail(@QueryMap Map<String, String> map);

    @GET("/dtk_go_app_api/cms/pdd/v1/oauth-goods-prom-url-generate")
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<PddShareBean>> getPddShare(@QueryMap Map<String, String> map);

    /**
     * Returns a list payload, which is wrapped in BaseResult like the single objects.
     */
    @GET("/dtk_go_app_api/cms/v1/get-goods-buy-history")
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<List<DetailOthersBuyBean>>> getOthersBuyData(@QueryMap Map<String, String> map);

    @GET("/dtk_go_app_api/cms/v1/jd/goods-share")
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<JdShareBean>> getJdGoodShareStr(@QueryMap Map<String, String> map);

    @GET("/dtk_go_app_api/cms/v1/jd/goods-detail")
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<JdGoodsDetailBean>> getJdGoodsDetails(@QueryMap Map<String, String> map);

    /**
     * POST to the root with the caller's body sent as is. The result is kept as an untyped
     * JsonElement, so the caller must inspect it.
     */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/")
    Flowable<BaseResult<JsonElement>> collectOrCancelGoods(@Body RequestBody body);

    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<RecommendHotBean>> getHotAndRecommendData(@QueryMap Map<String, String> map);

    /**
     * Same pattern as collectOrCancelGoods: a root POST with a raw body and an untyped JsonElement
     * result.
     */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @POST("/")
    Flowable<BaseResult<JsonElement>> setSaveMoney(@Body RequestBody body);

    /**
     * Tagged cms_java and used by both managers, each through its own Retrofit instance.
     */
    @GET("/api/agency/config/get-share-config-status")
    @Headers({"urlname:cms_java", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<ProxySysSwitchBean>> getProxyShareGoodsSysSwitch(@QueryMap Map<String, String> map);

    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<GoodsDetailNewBean>> getBasicDetails(@QueryMap Map<String, String> map);

    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<ModuleGoods>> getHomeGoodsListData(@QueryMap Map<String, String> map);

    /**
     * The comment-intro and shop endpoints declare a JSON content type, although they are GETs
     * that carry only query parameters.
     */
    @GET("/api/goods/get-comment-introduce")
    @Headers({"urlname:cms_java", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<CommentIntroResponse>> getCommentsIntroData(@QueryMap Map<String, String> map);

    /**
     * Yields the nested Shop type rather than the whole ShopInfoResponse.
     */
    @GET("/api/goods/get-goods-shop-info")
    @Headers({"urlname:cms_java", "Content-Type: application/json; charset=utf-8"})
    Flowable<BaseResult<ShopInfoResponse.Shop>> getShopData(@QueryMap Map<String, String> mParams);

    /**
     * Root-path GET like getBasicDetails, distinguished only by its query map.
     */
    @GET("/")
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    Flowable<BaseResult<GoodsDetailTbLinkBean>> getTbLink(@QueryMap Map<String, String> map);
}
