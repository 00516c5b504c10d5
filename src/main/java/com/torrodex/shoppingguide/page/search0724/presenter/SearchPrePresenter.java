package com.torrodex.shoppingguide.page.search0724.presenter;

import android.content.Context;

/**
 * The page holding the shop tabs' before-search pages: it loads the hot words, whose assigned word
 * becomes the search box's default word.
 */
public class SearchPrePresenter extends SearchPrePresenter2 {

    /**
     * Loads only the hot words, not the history, banners or rank.
     */
    public void loadSearchData(Context context) {
        loadHotWords(context);
    }
}
