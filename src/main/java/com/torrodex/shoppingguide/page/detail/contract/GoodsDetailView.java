package com.torrodex.shoppingguide.page.detail.contract;

import com.dtk.lib_base.entity.CollectPoster;

/**
 * What a goods page's presenter does for its page: load it, share, collect state changes, the
 * "more" menu, and the page's pause and resume.
 */
public interface GoodsDetailView {

    void loadAlbum();

    void share();

    void showMore();

    void updateCollect(CollectPoster collectPoster);

    void onPause();

    void onResume();
}
