/*
 * Asks the server for a page's share content and hands it to a callback on the main thread. The
 * parameters are collected in a map, passed through RequestParamsUtil.buildParams and sent through
 * ApiHelper. Only a successful reply with data reaches the callback; other replies and errors are
 * only logged.
 */
package com.torrodex.shoppingguide.manager;

import android.content.Context;

import com.dtk.lib_base.entity.ShareContentBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享内容：向服务端取页面的分享标题、描述、图片和短链，取到后交给回调。
 */
public class ShareManager {

    /** 分享类型：应用内页面 */
    public static final String SHARE_TYPE = "page";
    /** 分享来源：应用 */
    public static final String SHARE_SOURCE = "app";

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public interface ShareContentCallback {
        void onShareContent(ShareContentBean bean);
    }

    /**
     * @param id    分享对象的 id
     * @param type  分享类型
     * @param scene 分享场景（如 4 品牌专栏，11 网页）
     * @param page  分享的页面
     */
    public void requestShareContent(Context context, String id, String type, String scene, String page, ShareContentCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "share/content");
        // A null id, type or page is sent as an empty string, while scene is put in as given.
        params.put("id", id == null ? "" : id);
        params.put("type", type == null ? "" : type);
        params.put("scene", scene);
        params.put("page", page == null ? "" : page);
        // subscribeOn moves the network call onto an io thread, and observeOn brings the result
        // back to the main thread so the callback can touch views.
        ApiHelper.INSTANCE.getShareContent(RequestParamsUtil.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success needs status 0 and non-null data. In any other case the callback is
                    // never called.
                    if (result.getStatus() == 0 && result.getData() != null) {
                        callback.onShareContent(result.getData());
                    } else {
                        LogUtil.e("ShareManager---requestShareContent--status-->" + result.getStatus());
                    }
                }, throwable -> LogUtil.e("ShareManager---requestShareContent-->" + throwable));
    }
}
