package com.torrodex.shoppingguide.page.comments.contract;

import com.dtk.lib_base.entity.GoodsDCommentsResponse;

/**
 * A goods' comment list with its keyword tags.
 */
public interface CommentsContract {

    interface CommentsView {

        /**
         * Gets result.getData() as is, without a null check.
         */
        void showComments(GoodsDCommentsResponse response);
    }
}
