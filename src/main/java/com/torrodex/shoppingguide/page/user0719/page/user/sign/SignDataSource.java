/*
 * Builds a parameter map for each of four calls (sign-in detail, sign-in, notification and rushing
 * ranking), passes it through RequestParamsUtil.buildParams to the matching ApiHelper.INSTANCE
 * method, and returns the resulting Flowable. Every method subscribes on the RxJava io scheduler
 * and observes on the Android main thread. The request work therefore runs off the UI thread, and
 * subscribers can touch views directly. Nothing is sent until a caller subscribes.
 */
package com.torrodex.shoppingguide.page.user0719.page.user.sign;

import android.content.Context;

import com.torrodex.shoppingguide.page.user0719.page.user.contract.UserContract.SignContract;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.PointSignNotifyData;
import com.dtk.lib_base.entity.ResponseSignIn;
import com.dtk.lib_base.entity.ResponseSignInfo;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 签到、抢先报名——请求层
 */

public class SignDataSource implements SignContract {

    /**
     * 签到详情
     */
    @Override
    public Flowable<ResponseSignInfo> getSignDetail(Context context) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("r", "sign/sign-detail");
        // Unlike the other three methods, this one hands buildParams the application context
        // rather than the caller's context.
        return ApiHelper.INSTANCE.getSignDetail(RequestParamsUtil.buildParams(paramsMap, context.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 签到
     */
    @Override
    public Flowable<ResponseSignIn> sign(Context context) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("r", "sign/sign");
        return ApiHelper.INSTANCE.sign(RequestParamsUtil.buildParams(paramsMap, context))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 个人中心通知
     */
    @Override
    public Flowable<BaseResult<PointSignNotifyData>> getPointSignNotify(Context context, int type) {
        Map<String, String> paramsMap = new HashMap();
        // Only the type goes into the map, as its decimal string (type 3 becomes "3"). No "r"
        // entry is added here, while the other three methods each set one.
        paramsMap.put("type", type + "");
        return ApiHelper.INSTANCE.getPointSignNotify(RequestParamsUtil.buildParams(paramsMap, context))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Requests the rushing ranking with a fixed cid of "-2" and passes the caller's context
     * straight to buildParams.
     */
    @Override
    public Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(Context context) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("r", "home/rushing-ranking");
        paramsMap.put("cid", "-2");
        return ApiHelper.INSTANCE.getRushingRanking(RequestParamsUtil.buildParams(paramsMap, context))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
