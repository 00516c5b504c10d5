package com.torrodex.shoppingguide.page.detail0715.contract;

import com.torrodex.shoppingguide.page.index.home.bean.MGoodsData;

import java.util.List;

/**
 * The page of a goods the server no longer has: the recommended goods, page by page.
 */
public interface GoodsDetailsNoDataContract {

    interface GoodsDetailsNoDataView {

        /**
         * This delivers the first page of recommendations; the next method delivers each page that
         * follows.
         */
        void onRecommendListLoaded(List<MGoodsData> list);

        void onMoreRecommendListLoaded(List<MGoodsData> list);

        void onError(Throwable e);
    }
}
