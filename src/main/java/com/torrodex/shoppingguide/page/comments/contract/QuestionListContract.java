package com.torrodex.shoppingguide.page.comments.contract;

import com.dtk.lib_base.entity.GoodsDCommentsResponse;

/**
 * A goods' question list (the questions come as the entries of a comments answer).
 */
public interface QuestionListContract {

    interface QuestionListView {

        /**
         * Named showComments because questions come in the same response type.
         */
        void showComments(GoodsDCommentsResponse response);
    }
}
