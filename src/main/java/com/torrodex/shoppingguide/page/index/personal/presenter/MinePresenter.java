/*
 * Each load method builds route params, calls one API and passes the answer's data to one MineView
 * callback through request. request runs the call on the IO scheduler, returns on the main thread
 * and drops any answer with a non-zero status, null data or a detached view. Flowable-returning
 * calls are converted to Observables, so both kinds share that path. loadPointInfo and
 * loadSignInfo make the same point request but feed different callbacks, and loadMineTools also
 * records the share link before showing the tools.
 */
package com.torrodex.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.PersonalToolsBean;
import com.dtk.lib_base.entity.PointInfoBean;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.network.ApiClient;
import com.torrodex.shoppingguide.page.index.personal.contract.MineContract;
import com.torrodex.shoppingguide.page.index.personal.MineFragment;
import com.torrodex.shoppingguide.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the personal tab's user, earnings, tool, activity, point and sign data for MineFragment,
 * and checks for a newer release of the app. Failed answers leave the page as it is.
 */
public class MinePresenter extends MvpPresenter<MineContract.MineView> {

    /** The link the "share to friends" tool shares, from the tools answer. */
    public String shareUrl;

    public void loadTopUserInfo(Context context) {
        // The lambda calls getView() only after request has checked isViewAttached.
        request(ApiHelper.INSTANCE.getTopUserInfo(params("user/top-info", context)), data -> getView().showUserInfo(data));
    }

    public void loadEarnings(Context context) {
        request(ApiHelper.INSTANCE.getEarnings(params("user/earnings", context)), data -> getView().showEarnings(data));
    }

    public void loadTkTools(Context context) {
        request(ApiHelper.INSTANCE.getPersonalConfigs(params("personal/tk-tools", context)), data -> getView().showTkTools(data));
    }

    /** type 1 for a proxy user (identity above 1), else 0. */
    public void loadHotProxyArea(Context context, int type) {
        Map<String, String> params = params("personal/hot-proxy", context);
        params.put("type", type + "");
        // The type joins the route params. The data is wrapped in a new ArrayList because
        // showHotProxy takes an ArrayList.
        request(ApiHelper.INSTANCE.getPersonalConfigs(params), data -> getView().showHotProxy(new ArrayList<>(data)));
    }

    public void loadActivities(Context context) {
        request(ApiHelper.INSTANCE.getPersonalConfigs(params("personal/activities", context)), data -> getView().showActivities(data));
    }

    public void loadMineTools(Context context) {
        request(ApiHelper.INSTANCE.getPersonalTools(params("personal/tools", context)), data -> {
            // If several tools have the share jump type, the last one's value wins; if none has
            // it, shareUrl keeps its earlier value.
            for (PersonalToolsBean tool : data) {
                if (tool.getJump_type() == MineFragment.JUMP_TYPE_SHARE_APP) {
                    shareUrl = tool.getJump_value();
                }
            }
            // shareUrl is set before the view receives the tools, so it is already in place when
            // the grid shows.
            getView().showMineTools(data);
        });
    }

    public void loadPointInfo(Context context) {
        request(pointInfo(context), data -> getView().savePointInfo(data));
    }

    public void loadSignInfo(Context context) {
        request(pointInfo(context), data -> getView().showSignInfo(data));
    }

    /** Shows the update dialog when the server's release of the channel is newer than versionCode. */
    public void checkUpdate(Activity activity, MineContract.MineView view, int versionCode, String channel) {
        // The channel joins the route params for the update check.
        Map<String, String> params = params("app/update", activity);
        params.put("channel", channel);
        // Example: a server version code of 42 against an installed 41 shows the dialog, while 41
        // or lower shows the latest-version toast. A failed or empty answer shows neither.
        request(ApiHelper.INSTANCE.getUpdateInfo(params), data -> {
            if (data.getLatest_version_code() > versionCode) {
                view.showUpdateDialog(data);
            } else {
                ToastUtils.showShort(activity.getString(R.string.update_latest));
            }
        });
    }

    /**
     * The point request goes through ApiClient's service, not ApiHelper, with its route under its
     * own key instead of "r".
     */
    private Observable<BaseResult<PointInfoBean>> pointInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("", "integral/get-center-integral");
        return ApiClient.getService("https://mapi.shop-guide.example/").getPointInfo(RequestParamsUtil.buildParams(map, context));
    }

    /**
     * Package-private so that IndexPersonalCenterPresenterImpl builds the same params. Callers
     * such as loadHotProxyArea and checkUpdate add their own keys to the returned map.
     */
    static Map<String, String> params(String route, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("r", route);
        return RequestParamsUtil.buildParams(map, context);
    }

    private <T> void request(Flowable<BaseResult<T>> call, Consumer<T> onData) {
        request(call.toObservable(), onData);
    }

    /** Hands a successful answer's data on while the page is there; errors are only logged. */
    private <T> void request(Observable<BaseResult<T>> call, Consumer<T> onData) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Here, success means a status of 0 together with non-null data.
            if (isViewAttached() && result.getStatus() == 0 && result.getData() != null) {
                onData.accept(result.getData());
            }
        }, Throwable::printStackTrace);
    }
}
