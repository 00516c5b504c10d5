package com.torrodex.shoppingguide.network;

import com.torrodex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.PointInfoBean;
import com.torrodex.shoppingguide.page.index.home.tmp.HomePageSelectedData;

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

    /** The personal tab's modules (H). */
    @GET("/personal/modules")
    Observable<HomePageSelectedData> getMineModules(@QueryMap Map<String, String> params);

    /** The user's points and sign state (H). */
    @GET("/personal/point-info")
    Observable<BaseResult<PointInfoBean>> getPointInfo(@QueryMap Map<String, String> params);
}
