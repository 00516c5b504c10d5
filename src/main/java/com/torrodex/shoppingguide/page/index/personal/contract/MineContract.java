/*
 * Declares MineView, the callbacks MinePresenter calls on the main thread with each request's
 * data, and only while the page is attached.
 */
package com.torrodex.shoppingguide.page.index.personal.contract;

import com.dtk.lib_base.entity.PersonalTkConfigBean;
import com.dtk.lib_base.entity.PersonalToolsBean;
import com.dtk.lib_base.entity.PointInfoBean;
import com.dtk.lib_base.entity.ProxyMineEarningsModel;
import com.dtk.lib_base.entity.ProxyMineTopUserModel;
import com.dtk.lib_base.entity.ResponseSearchBanner;
import com.torrodex.shoppingguide.model.db.Update_Info_Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal tab's contract: what MinePresenter hands the page.
 */
public interface MineContract {

    interface MineView {
        void showUserInfo(ProxyMineTopUserModel userModel);

        void showEarnings(ProxyMineEarningsModel earnings);

        /**
         * Receives a new ArrayList built from the hot-proxy configs.
         */
        void showHotProxy(ArrayList<PersonalTkConfigBean> configs);

        void showTkTools(List<PersonalTkConfigBean> configs);

        void showActivities(List<PersonalTkConfigBean> configs);

        void showMineTools(ArrayList<PersonalToolsBean> tools);

        void showBanner(ResponseSearchBanner banner);

        void hideBanner(ResponseSearchBanner banner);

        /**
         * Called only when the server's version code is above the installed one; otherwise the
         * presenter shows a toast instead.
         */
        void showUpdateDialog(Update_Info_Bean updateInfo);

        /**
         * savePointInfo and showSignInfo receive the same point answer. Which one is called
         * depends on whether loadPointInfo or loadSignInfo made the request.
         */
        void savePointInfo(PointInfoBean pointInfo);

        void showSignInfo(PointInfoBean pointInfo);
    }
}
