/*
 * Declares the sign-in, ranking, personal, column, goods and home calls as one Retrofit interface
 * and exposes each through the single ApiHelper instance. Each wrapper hands its params map
 * unchanged to the matching interface method, which sends them as query entries. Each interface
 * method carries a "urlname" header that RetrofitClient's interceptor reads to choose the host and
 * then strips. Most calls hit the host root "/" and let a query entry select the endpoint; a few
 * use fixed paths.
 */
package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ColumnBean;
import com.dtk.lib_base.entity.GoodsListBean;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.entity.InvitePosterEntity;
import com.dtk.lib_base.entity.PersonalTkConfigBean;
import com.dtk.lib_base.entity.PersonalToolsBean;
import com.dtk.lib_base.entity.PointSignNotifyData;
import com.dtk.lib_base.entity.ProxyMineEarningsModel;
import com.dtk.lib_base.entity.ProxyMineTopUserModel;
import com.dtk.lib_base.entity.ResponseSignIn;
import com.dtk.lib_base.entity.ResponseSignInfo;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.user.User_Info;
import com.dtk.lib_net.RetrofitClient;
import com.torrodex.shoppingguide.model.db.Update_Info_Bean;
import com.torrodex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.torrodex.shoppingguide.page.index.home.bean.ModuleGoods;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Single-instance holder of the sign-in and ranking calls, built once on RetrofitClient.
 */
public enum ApiHelper {
    INSTANCE;

    /**
     * Built once, when the enum constant is first initialised; creating it also loads
     * RetrofitClient, whose single client and converters every call here shares.
     */
    private final Api api = RetrofitClient.getInstance().getRetrofit().create(Api.class);

    /**
     * Nothing is sent until the returned Flowable is subscribed, and each subscription sends its
     * own request.
     */
    public Flowable<BaseResult<ShareContentBean>> getShareContent(Map<String, String> params) {
        return api.getShareContent(params);
    }

    public Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(Map<String, String> params) {
        return api.getRushingRanking(params);
    }

    /**
     * This call and sign return their response types directly, not inside BaseResult, so Gson maps
     * the whole body onto them.
     */
    public Flowable<ResponseSignInfo> getSignDetail(Map<String, String> params) {
        return api.getSignDetail(params);
    }

    public Flowable<ResponseSignIn> sign(Map<String, String> params) {
        return api.sign(params);
    }

    /**
     * Unlike most calls here it uses the fixed path /point/sign-notify on the base host instead of
     * the root.
     */
    public Flowable<BaseResult<PointSignNotifyData>> getPointSignNotify(Map<String, String> params) {
        return api.getPointSignNotify(params);
    }

    /** The personal tab's calls (r=user/..., personal/..., app/update, invite/poster) and the sign-in stand-in's. */
    public Flowable<BaseResult<User_Info>> login(Map<String, String> params) {
        return api.login(params);
    }

    public Flowable<BaseResult<ProxyMineTopUserModel>> getTopUserInfo(Map<String, String> params) {
        return api.getTopUserInfo(params);
    }

    public Flowable<BaseResult<ProxyMineEarningsModel>> getEarnings(Map<String, String> params) {
        return api.getEarnings(params);
    }

    /** The tk tools, activities or hot proxy area entries, by the r the caller names. */
    public Flowable<BaseResult<List<PersonalTkConfigBean>>> getPersonalConfigs(Map<String, String> params) {
        return api.getPersonalConfigs(params);
    }

    public Flowable<BaseResult<ArrayList<PersonalToolsBean>>> getPersonalTools(Map<String, String> params) {
        return api.getPersonalTools(params);
    }

    public Flowable<BaseResult<Update_Info_Bean>> getUpdateInfo(Map<String, String> params) {
        return api.getUpdateInfo(params);
    }

    public Flowable<BaseResult<InvitePosterEntity>> getInvitePoster(Map<String, String> params) {
        return api.getInvitePoster(params);
    }

    /** A column page (9.9 tab, brand column); r names it. */
    public Flowable<BaseResult<ColumnBean>> getColumn(Map<String, String> params) {
        return api.getColumn(params);
    }

    /** A goods list page (9.9 lists, brand goods); r names it. */
    public Flowable<BaseResult<GoodsListBean>> getGoodsList(Map<String, String> params) {
        return api.getGoodsList(params);
    }

    /**
     * Comments and questions share the response type GoodsDCommentsResponse but go to different
     * cms_java paths.
     */
    public Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(Map<String, String> params) {
        return api.getGoodsComments(params);
    }

    public Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(Map<String, String> params) {
        return api.getGoodsQuestions(params);
    }

    /** The home tab's pages (r=home/tabs). */
    public Flowable<BaseResult<List<HomeTabBean>>> getHomeTabs(Map<String, String> params) {
        return api.getHomeTabs(params);
    }

    /** The modules of a home pick page (r=home/pick-modules, pageId). */
    public Flowable<BaseResult<List<HomePickData>>> getHomePickModules(Map<String, String> params) {
        return api.getHomePickModules(params);
    }

    /** One page of a category's goods (r=home/category-goods, cid, sort, pageNo, pageSize). */
    public Flowable<BaseResult<ModuleGoods>> getHomeCategoryGoods(Map<String, String> params) {
        return api.getHomeCategoryGoods(params);
    }

    /** The Retrofit interface behind ApiHelper; each area adds its methods here and above. */
    interface Api {
        /**
         * With path "/" the params become the query: params {r: "home/tabs"} give a GET of the
         * host root with ?r=home/tabs. The interceptor then replaces scheme, host and port with
         * those of the host named in the header.
         */
        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ShareContentBean>> getShareContent(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(@QueryMap Map<String, String> params);

        /**
         * GET like the other sign calls here; the params decide which sign endpoint the server
         * runs.
         */
        @GET("/")
        @Headers("urlname:base")
        Flowable<ResponseSignInfo> getSignDetail(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<ResponseSignIn> sign(@QueryMap Map<String, String> params);

        /**
         * The fixed path is kept as written; only scheme, host and port are taken from the
         * header's host.
         */
        @GET("/point/sign-notify")
        @Headers("urlname:base")
        Flowable<BaseResult<PointSignNotifyData>> getPointSignNotify(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<User_Info>> login(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ProxyMineTopUserModel>> getTopUserInfo(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ProxyMineEarningsModel>> getEarnings(@QueryMap Map<String, String> params);

        /**
         * One method serves several lists, so the params must carry the r value that picks the
         * list.
         */
        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<List<PersonalTkConfigBean>>> getPersonalConfigs(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ArrayList<PersonalToolsBean>>> getPersonalTools(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<Update_Info_Bean>> getUpdateInfo(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<InvitePosterEntity>> getInvitePoster(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ColumnBean>> getColumn(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<GoodsListBean>> getGoodsList(@QueryMap Map<String, String> params);

        /**
         * The header value must match a key in RetrofitClient's hosts map; with an unknown name
         * the call stays on the base host, which would not serve this path.
         */
        @GET("/api/goods/get-comment-list")
        @Headers("urlname:cms_java")
        Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(@QueryMap Map<String, String> params);

        @GET("/api/goods/get-question-list")
        @Headers("urlname:cms_java")
        Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

        /**
         * Still the base host's root; the endpoint and page come only from the query entries.
         */
        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<List<HomePickData>>> getHomePickModules(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ModuleGoods>> getHomeCategoryGoods(@QueryMap Map<String, String> params);
    }
}
