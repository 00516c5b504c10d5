/*
 * Enum singleton with the same shape as DetailNetManager, but its DetailExApi comes from
 * ApiClientProvider's Retrofit instance. It wraps the cms_go endpoints (buy history, and the JD
 * and PDD detail and share calls) plus the proxy share switch. Each method returns the endpoint's
 * Flowable untouched.
 */
package com.torrodex.shoppingguide.page.detail0715.net;

import com.torrodex.shoppingguide.util.ApiClientProvider;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.dtk.lib_base.entity.JdShareBean;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.dtk.lib_base.entity.PddShareBean;
import com.dtk.lib_base.entity.ProxySysSwitchBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public enum ThirdPartyDetailNetManager {
    INSTANCE;
    private DetailExApi api;

    ThirdPartyDetailNetManager() {
        api = ApiClientProvider.getInstance().getRetrofit().create(DetailExApi.class);
    }

    /**
     * The only method here that takes a typed Map<String, String>; the rest take raw Maps that are
     * passed unchecked.
     */
    public Flowable<BaseResult<List<DetailOthersBuyBean>>> fetchOthersBuy(Map<String, String> params) {
        return api.getOthersBuyData(params);
    }

    /**
     * Reaches the same endpoint as DetailNetManager.fetchProxyShareSwitch, through this manager's
     * own client.
     */
    public Flowable<BaseResult<ProxySysSwitchBean>> fetchProxyShareSwitch(Map params) {
        return api.getProxyShareGoodsSysSwitch(params);
    }

    public Flowable<BaseResult<JdGoodsDetailBean>> fetchJdGoodsDetail(Map params) {
        return api.getJdGoodsDetails(params);
    }

    public Flowable<BaseResult<JdShareBean>> fetchJdShare(Map params) {
        return api.getJdGoodShareStr(params);
    }

    public Flowable<BaseResult<PddGoodsDetailBean>> fetchPddGoodsDetail(Map params) {
        return api.getPddGoodsDetail(params);
    }

    public Flowable<BaseResult<PddShareBean>> fetchPddShare(Map params) {
        return api.getPddShare(params);
    }

}
