/*
 * Requests the invite poster data on the IO scheduler and hands it to the attached view on the
 * main thread, turning a non-zero status into an error.
 */
package com.torrodex.shoppingguide.page.personal.invite.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_net.api.ApiHelper;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.torrodex.shoppingguide.page.personal.invite.contract.InviteContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the signed-in user's invite code and posters (r=invite/poster) for the invite page.
 */
public class InvitePresenter extends MvpPresenter<InviteContract.InviteView> {

    public void loadInvitePoster(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("r", "invite/poster");
        ApiHelper.INSTANCE.getInvitePoster(RequestParamsUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The page may be gone by the time the answer arrives, in which case the
                    // answer is ignored.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (result.getStatus() == 0) {
                        getView().showInvitePoster(result.getData());
                    } else {
                        // The status goes into the message, so a refused answer can be told apart
                        // from a network error in showError.
                        getView().showError(new IllegalStateException("invite/poster answered " + result.getStatus()));
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showError(throwable);
                    }
                });
    }
}
