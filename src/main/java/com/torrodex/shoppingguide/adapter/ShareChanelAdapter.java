/*
 * Binds each share channel into item_share_chanel by putting both its label and its icon on one
 * TextView.
 */
package com.torrodex.shoppingguide.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ShareChanelLocalBean;

import java.util.List;

/**
 * The share dialogs' channels: each one's icon over its label.
 */
public class ShareChanelAdapter extends BaseQuickAdapter<ShareChanelLocalBean, BaseViewHolder> {

    public ShareChanelAdapter(List<ShareChanelLocalBean> data) {
        super(R.layout.item_share_chanel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareChanelLocalBean item) {
        TextView label = helper.getView(R.id.tv_share_chanel);
        label.setText(item.getLabel());
        // getPid is used as a drawable resource id in the top slot, so the icon sits above the
        // text. Zero for the other three sides means no drawable there.
        label.setCompoundDrawablesWithIntrinsicBounds(0, item.getPid(), 0, 0);
    }
}
