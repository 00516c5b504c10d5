package com.torrodex.shoppingguide.page.personal.invite.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1341866.R;

import java.util.List;

/**
 * The invite posters as pages: each shows its picture and the user's invite code.
 */
public class InviteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String inviteCode;

    public InviteAdapter(List<String> posters) {
        super(R.layout.item_invite_poster, posters);
    }

    /** The invite code the posters carry (the download address goes on the page's QR code). */
    public void setShareInfo(String downloadAddress, String inviteCode) {
        // Only rows bound after this call show the new code. Rows already on screen keep the old
        // one until they are bound again.
        this.inviteCode = inviteCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, String posterUrl) {
        Glide.with(helper.itemView.getContext()).load(posterUrl).into((ImageView) helper.getView(R.id.img_poster));
        // Before setShareInfo the code is null, which the TextView shows as empty text.
        helper.setText(R.id.tv_poster_code, inviteCode);
    }
}
