package com.torrodex.shoppingguide.page.search0724.net;

import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.entity.SearchResultData;
import com.dtk.lib_base.entity.SearchResultJdData;
import com.dtk.lib_base.entity.SearchResultPddData;
import com.dtk.lib_base.entity.SearchResultSubFilterWords;
import com.dtk.lib_base.entity.SearchWordRelativeBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface for the search screens; every call returns a Flowable that only sends the request
 * once the caller subscribes, and the query map becomes the URL query string. Methods marked
 * "urlname:base" all GET "/" and share one path, so which action runs depends only on the keys in
 * the query map. The "urlname" header names which configured host the call goes to: base, cms_go
 * or cms_java. An entry with a null key or null value in the map makes Retrofit reject the call.
 * The Content-Type headers are fixed strings sent on GET requests with no body.
 */
public interface SearchExApi {
    /*
    * 获取搜索热度词列表
    * */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/")
    Flowable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearchList(@QueryMap Map<String, String> queryMap);

    /*
    * 获取搜索联想词
    * */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/")
    Flowable<BaseResult<List<SearchWordRelativeBean>>> getCompleteSearchWordsList(@QueryMap Map<String, String> queryMap);

    /*
    * jd 商品搜索
    * */
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    @GET("/dtk_go_app_api/cms/v1/jd/goods-list")
    Flowable<BaseResult<SearchResultJdData>> searchJdGo(@QueryMap Map<String, String> queryMap);

    /*
    * 拼多多商品搜索
    * */
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    @GET("/dtk_go_app_api/cms/pdd/v1/get-pdd-ddk-goods-search")
    Flowable<BaseResult<SearchResultPddData>> searchPddGo(@QueryMap Map<String, String> queryMap);

    /*
    * 获取当前搜索词的淘宝 商品搜索
    * */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/")
    Flowable<BaseResult<SearchResultData>> searchTbPhp(@QueryMap Map<String, String> queryMap);

    /*
    * 获取搜索banner
    * */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/")
    Flowable<BaseResult<List<SearchBannerBean>>> getSearchBannerList(@QueryMap Map<String, String> queryMap);

    /*
    * 获取搜索结果子筛选词
    * */
    @Headers({"urlname:base", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/")
    Flowable<BaseResult<SearchResultSubFilterWords>> getSubFilterList(@QueryMap Map<String, String> queryMap);

    /*
    * 获取搜索页排行榜
    * */
    @Headers({"urlname:cms_java", "Content-Type: application/x-www-form-urlencoded; charset=utf-8"})
    @GET("/api/category/get-host-search-list")
    Flowable<BaseResult<List<SearchRankBean>>> getSearchRankList(@QueryMap Map<String, String> queryMap);

    /*
    * 获取商品其他人购买记录
    * */
    @Headers({"urlname:cms_go", "Content-Type: application/json; charset=utf-8"})
    @GET("/dtk_go_app_api/cms/v1/get-goods-buy-history")
    Flowable<BaseResult<List<DetailOthersBuyBean>>> getOthersBuyData(@QueryMap Map<String, String> queryMap);
}
