package com.torrodex.shoppingguide.page.index.things.contract;

import com.dtk.lib_base.entity.GoodsThingsBean;

import java.util.ArrayList;

/**
 * A goods-things page: its posts come in a page at a time, and a goods post's poster is made
 * with the goods' share command for its QR code.
 */
public interface ThingPickSubContract {

    interface IView {

        /**
         * One page of posts; the list is empty, never null, when the server sent none.
         */
        void onThingsLoaded(ArrayList<GoodsThingsBean.Data> list);

        /** The poster can be drawn: qrContent goes into its QR code. */
        void onPosterCreated(String qrContent, GoodsThingsBean.Data itemData);

        /**
         * Heard when the post has no goods, when there is no share command, or when the request
         * fails.
         */
        void onPosterFailed();

        void showMessage(String msg);

        void onError(Throwable throwable);
    }
}
