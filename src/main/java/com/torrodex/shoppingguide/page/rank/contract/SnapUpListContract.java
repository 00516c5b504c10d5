/*
 * Callbacks of a snap-up rank view: the loaded rank, the loading state, errors and messages.
 */
package com.torrodex.shoppingguide.page.rank.contract;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;

/**
 * The snap-up rank list.
 */
public interface SnapUpListContract {

    interface SnapUpListView {
        void showSnapUpList(SnapUpListItemEntityPhp snapUpListItemEntityPhp);

        void showLoading(String loadStr);

        void hideLoading();

        void showError(Throwable throwable);

        void showMessage(String string);
    }
}
