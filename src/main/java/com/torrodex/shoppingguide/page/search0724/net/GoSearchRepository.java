/*
 * Routes JD and PDD goods searches through one SearchExApi proxy, built once from
 * ApiClientProvider's Retrofit when INSTANCE is first used. Each method hands the caller's query
 * map straight to its endpoint and returns the Flowable unchanged, leaving threading, subscription
 * and errors to the caller.
 */
package com.torrodex.shoppingguide.page.search0724.net;

import com.torrodex.shoppingguide.util.ApiClientProvider;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SearchResultJdData;
import com.dtk.lib_base.entity.SearchResultPddData;

import io.reactivex.Flowable;

import java.util.Map;

public enum GoSearchRepository {
    INSTANCE;

    private SearchExApi api;

    GoSearchRepository() {
        api = ApiClientProvider.getInstance()
                .getRetrofit()
                .create(SearchExApi.class);
    }

    /*
    * 搜索 jd
    * */
    public Flowable<BaseResult<SearchResultJdData>> searchJd(Map<String, String> params){
        return api.searchJdGo(params);
    }
    /*
    * 搜索 pdd
    * */
    public Flowable<BaseResult<SearchResultPddData>> searchPdd(Map<String, String> params){
        return api.searchPddGo(params);
    }
}
