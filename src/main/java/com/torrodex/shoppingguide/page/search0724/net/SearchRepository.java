/*
 * Serves the search page's hot words, word suggestions, Taobao results, sub-filter words, banners
 * and rank list through one SearchExApi proxy. Every method passes its query map through untouched
 * and returns the endpoint's Flowable, so threading, subscription and error handling stay with the
 * caller.
 */
package com.torrodex.shoppingguide.page.search0724.net;

import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchRankBean;
import com.dtk.lib_base.entity.SearchResultData;
import com.dtk.lib_base.entity.SearchResultSubFilterWords;
import com.dtk.lib_base.entity.SearchWordRelativeBean;
import com.dtk.lib_net.RetrofitClient;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public enum SearchRepository {
    INSTANCE;

    private SearchExApi api;

    /**
     * Runs once, during the enum's class initialization, which the JVM performs a single time
     * under a lock, so all callers share this proxy; it takes its Retrofit from RetrofitClient,
     * while GoSearchRepository uses ApiClientProvider.
     */
    SearchRepository() {
        api = RetrofitClient.getInstance()
                .getRetrofit()
                .create(SearchExApi.class);
    }

    /*
    * 搜索热词
    * */
    public Flowable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearch(Map<String, String> params) {
        return api.getHotSearchList(params);
    }

    /*
    * 搜索关联词
    * */
    public Flowable<BaseResult<List<SearchWordRelativeBean>>> getCompleteSearchWords(Map<String, String> params){
        return api.getCompleteSearchWordsList(params);
    }

    public Flowable<BaseResult<SearchResultData>> searchTb(Map<String ,String> params){
        return api.searchTbPhp(params);
    }

    public Flowable<BaseResult<SearchResultSubFilterWords>> getSubFilter(Map<String,String> params){
        return api.getSubFilterList(params);
    }

    public Flowable<BaseResult<List<SearchBannerBean>>> getSearchBanner(Map<String, String> params){
        return api.getSearchBannerList(params);
    }

    public Flowable<BaseResult<List<SearchRankBean>>> getSearchRank(Map<String, String> params){
        return api.getSearchRankList(params);
    }
}
