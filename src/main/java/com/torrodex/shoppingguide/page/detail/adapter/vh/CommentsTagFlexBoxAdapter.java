/*
 * Binds each comment keyword into one tag view of the item_comment_tag layout.
 */
package com.torrodex.shoppingguide.page.detail.adapter.vh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;

import java.util.List;

/**
 * The keyword tags over a goods' comments, each with how many comments use it.
 */
public class CommentsTagFlexBoxAdapter extends BaseQuickAdapter<GoodsDCommentsResponse.Keyword, BaseViewHolder> {

    public CommentsTagFlexBoxAdapter(List<GoodsDCommentsResponse.Keyword> data) {
        super(R.layout.item_comment_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDCommentsResponse.Keyword item) {
        // Shows the word with its count in brackets, so a keyword W with count 12 reads "W(12)".
        helper.setText(R.id.tv_comment_tag, item.getWord() + "(" + item.getCount() + ")");
    }
}
