package com.torrodex.shoppingguide.network;

import com.torrodex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The calls made through ApiClient; each returns an io.reactivex.Observable and has a path of its own.
 */
public interface ApiService {
    // Each area adds its methods here, with the entity types it writes.

    /** One page of the home pick goods (pageNo, pageSize, pageId, tab). */
    @GET("/home/pick-goods")
    Observable<ResponseHomePickGoodsList> getHomePickGoodsList(@QueryMap Map<String, String> params);
}
