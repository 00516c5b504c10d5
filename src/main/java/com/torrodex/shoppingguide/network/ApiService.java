package com.torrodex.shoppingguide.network;

import com.torrodex.shoppingguide.page.custom.obj.CustomAlbumBase;
import com.torrodex.shoppingguide.page.custom.obj.CustomAlbumGoods;
import com.torrodex.shoppingguide.page.detail.bean.DetailShareBean;
import com.torrodex.shoppingguide.page.index.home.bean.ResponseHomePickGoodsList;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.GoodsThingsBean;
import com.dtk.lib_base.entity.PointInfoBean;
import com.dtk.lib_base.entity.ResponseUserCenter;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.torrodex.shoppingguide.page.index.home.tmp.HomePageSelectedData;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    /** A goods' share command: r=details/goods-kouling and id on the base host (I). */
    @GET("/")
    Observable<BaseResult<DetailShareBean>> getGoodsKouling(@QueryMap Map<String, String> params);

    /** The goods-things categories, each parent with its children (I). */
    @GET("/things/categories")
    Observable<BaseResult<ThingsCategoryBean>> getThingsCategories(@QueryMap Map<String, String> params);

    /** A page of a goods-things child category's posts (page, pageSize, parentId, cid) (I). */
    @GET("/things/list")
    Observable<GoodsThingsBean> getGoodsThings(@QueryMap Map<String, String> params);

    /** A custom album's template; the values come URL-encoded (F). */
    @GET("/custom/album")
    Observable<CustomAlbumBase> getCustomAlbum(@QueryMap(encoded = true) Map<String, String> params);

    /** A page of a custom album's goods (customId, page, limit), URL-encoded (F). */
    @GET("/custom/album-goods")
    Observable<CustomAlbumGoods> getCustomAlbumGoods(@QueryMap(encoded = true) Map<String, String> params);

    /** The user centre's form posts (collect and cancel-collect of a goods) (F). */
    @POST("/user-center")
    Observable<ResponseUserCenter> postUserCenter(@Body RequestBody body);
}
