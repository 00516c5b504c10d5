package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ColumnBean;
import com.dtk.lib_base.entity.GoodsListBean;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.RetrofitClient;
import com.torrodex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.torrodex.shoppingguide.page.index.home.bean.ModuleGoods;
import com.torrodex.shoppingguide.page.index.home.obj.HomePickData;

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

    private final Api api = RetrofitClient.getInstance().getRetrofit().create(Api.class);

    public Flowable<BaseResult<ShareContentBean>> getShareContent(Map<String, String> params) {
        return api.getShareContent(params);
    }

    public Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(Map<String, String> params) {
        return api.getRushingRanking(params);
    }

    /** A column page (9.9 tab, brand column); r names it. */
    public Flowable<BaseResult<ColumnBean>> getColumn(Map<String, String> params) {
        return api.getColumn(params);
    }

    /** A goods list page (9.9 lists, brand goods); r names it. */
    public Flowable<BaseResult<GoodsListBean>> getGoodsList(Map<String, String> params) {
        return api.getGoodsList(params);
    }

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
        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ShareContentBean>> getShareContent(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ColumnBean>> getColumn(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<GoodsListBean>> getGoodsList(@QueryMap Map<String, String> params);

        @GET("/api/goods/get-comment-list")
        @Headers("urlname:cms_java")
        Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsComments(@QueryMap Map<String, String> params);

        @GET("/api/goods/get-question-list")
        @Headers("urlname:cms_java")
        Flowable<BaseResult<GoodsDCommentsResponse>> getGoodsQuestions(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<List<HomePickData>>> getHomePickModules(@QueryMap Map<String, String> params);

        @GET("/")
        @Headers("urlname:base")
        Flowable<BaseResult<ModuleGoods>> getHomeCategoryGoods(@QueryMap Map<String, String> params);
    }
}
