package com.torrodex.shoppingguide.page.search0724.contract;

import com.dtk.lib_base.entity.SearchBannerBean;
import com.dtk.lib_base.entity.SearchRankBean;
import com.torrodex.shoppingguide.model.db.Goods_Search_History;
import com.torrodex.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * The before-search pages: history, hot words, banners and the search rank.
 */
public interface SearchPreContract {

    /** A shop tab's before-search page. */
    interface SearchPreView {
        void showProgress(String msg);

        void hideProgress();

        void showError(Throwable e);

        void showToast(String msg);

        /**
         * Each section (history, hot words, banners, rank) has its own show method, so each can be
         * filled on its own.
         */
        void showHistory(List<Goods_Search_History> list);

        void showHotWords(List<Goods_Search_Hot_New> list);

        void showBanners(List<SearchBannerBean> list);

        void showRanks(List<SearchRankBean> list);
    }

    /** The page holding the shop tabs' pages; it takes the default search word from the hot words. */
    interface SearchPreView2 extends SearchPreView {
        void loadData();
    }
}
