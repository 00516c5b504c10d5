package com.torrodex.shoppingguide.page.search0724.contract;

import com.dtk.lib_base.entity.SearchResultCardBean;
import com.torrodex.shoppingguide.page.search0724.bean.SearchGoodsItem;

import java.util.List;

/**
 * The search result pages.
 */
public interface SearchContract {

    /** JD results. */
    interface SearchResultView {
        /**
         * Shows the first page in place of what was shown; appendSearchResult adds later pages.
         */
        void showSearchResult(List<SearchGoodsItem> list, int totalNum);

        void appendSearchResult(List<SearchGoodsItem> list);

        void showToast(String msg);

        void showLoading(String msg);

        void hideLoading();

        void showError(Throwable e);

        /** A further page failed to load. */
        void showNoMore();
    }

    /** Pinduoduo results. */
    interface SearchResultView2 {
        /**
         * Same first-page and later-page split as the JD view, but loading is shown as a skeleton
         * for the keyword searched.
         */
        void showSearchResult(List<SearchGoodsItem> list, int totalDataSize);

        void appendSearchResult(List<SearchGoodsItem> list);

        void showToast(String msg);

        void showSkeleton(String keyword);

        void hideSkeleton();

        void showError(Throwable e);

        /** A further page failed to load. */
        void showLoadEnd();
    }

    /** The page holding the shop tabs' results. */
    interface SearchResultView3 {
        void showLoading(String msg);

        void hideLoading();

        void showError(Throwable e);

        void showToast(String msg);
    }

    /** Taobao results. */
    interface SearchResultView4 {
        /**
         * The first page, with the rank card; later pages come through showResultList.
         */
        void showSearchResult(List<SearchGoodsItem> list, SearchResultCardBean rankCard, boolean needsAddCard,
                              boolean hasMore, int totalNum, int resultType);

        void showResultList(List<SearchGoodsItem> moreData);

        void showToast(String msg);

        void showSkeleton(String keyword);

        void hideLoading();

        void showError(Throwable e);

        /** The search answered without results. */
        void showEmpty();

        /**
         * No further page exists; showLoadFail is for a further page that failed instead.
         */
        void showNoMore();

        /** A further page failed to load. */
        void showLoadFail();
    }
}
