package com.torrodex.shoppingguide.page.detail0715.contract;

import com.dtk.lib_base.entity.JdGoodsDetailBean;
import com.dtk.lib_base.entity.PddGoodsDetailBean;
import com.torrodex.shoppingguide.page.detail.bean.GoodsDetailNewBean;

/**
 * The goods detail: DetailView is a shop's detail page, HostView the activity that loads the goods,
 * picks the page, shares and collects.
 */
public interface DetailContract {

    /**
     * Error reporting is shared by a shop's page and the host.
     */
    interface DetailView {

        void onError(Throwable e);
    }

    interface HostView extends DetailView {

        /**
         * There is one call per source of the loaded goods: Taobao here, JD and Pinduoduo below.
         */
        void showGoodsDetail(GoodsDetailNewBean bean);

        void showJdGoodsDetail(JdGoodsDetailBean bean);

        void showPddGoodsDetail(PddGoodsDetailBean bean);

        /** The server no longer has the goods. */
        void showNoData();

        void showShareText(String text);

        void showCollected(int collected);
    }
}
