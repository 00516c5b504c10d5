/*
 * Declares the data calls behind the user pages' daily sign-in: the sign-in details, the sign-in
 * itself, the points sign-in notice chosen by an int type, and the snap-up ranking, each returned
 * as an RxJava Flowable.
 */
package com.torrodex.shoppingguide.page.user0719.page.user.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.PointSignNotifyData;
import com.dtk.lib_base.entity.ResponseSignIn;
import com.dtk.lib_base.entity.ResponseSignInfo;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

import io.reactivex.Flowable;

/**
 * Contracts of the user pages.
 */
public interface UserContract {

    /** The daily sign-in and snap-up rank requests. */
    interface SignContract {
        Flowable<ResponseSignInfo> getSignDetail(Context context);

        Flowable<ResponseSignIn> sign(Context context);

        Flowable<BaseResult<PointSignNotifyData>> getPointSignNotify(Context context, int type);

        Flowable<BaseResult<SnapUpListItemEntityPhp>> getRushingRanking(Context context);
    }
}
