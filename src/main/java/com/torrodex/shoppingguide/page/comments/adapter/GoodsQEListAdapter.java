package com.torrodex.shoppingguide.page.comments.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.GoodsDCommentsResponse;

import java.util.List;

/**
 * A goods' questions: the question, who asked and when, and a link to its answers (a child click).
 */
public class GoodsQEListAdapter extends BaseQuickAdapter<GoodsDCommentsResponse.Comment, BaseViewHolder> {

    public GoodsQEListAdapter(List<GoodsDCommentsResponse.Comment> data) {
        super(R.layout.item_goods_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDCommentsResponse.Comment item) {
        // Nick and date share one view, two spaces apart: nick "a" and date "d" show as "a  d".
        helper.setText(R.id.tv_question_content, item.getContent())
                .setText(R.id.tv_question_nick, item.getNick() + "  " + item.getDate())
                .addOnClickListener(R.id.tv_question_answers);
    }
}
