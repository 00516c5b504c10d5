/*
 * Backs the share pop's grid with a list of PopShareBean entries, inflating one item view per
 * channel and filling it with that entry's icon resource and name. The grid asks getCount for the
 * list size and getView for each cell, and getItem and getShareBean read the same list by
 * position.
 */
package com.torrodex.shoppingguide.widget.popshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.popshare.bean.PopShareBean;

import java.util.List;

/**
 * Grid adapter of the share pop: one icon and name per channel.
 */
public class PopShareAdapter extends BaseAdapter {

    private Context context;
    private List<PopShareBean> shareBeans;

    /**
     * Keeps the caller's list reference, so the grid follows that list's size and contents.
     */
    public PopShareAdapter(Context context, List<PopShareBean> shareBeans) {
        this.context = context;
        this.shareBeans = shareBeans;
    }

    public PopShareBean getShareBean(int position) {
        return shareBeans.get(position);
    }

    @Override
    public int getCount() {
        return shareBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return getShareBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views skip inflation, and both fields below are set on every call, so no earlier
        // channel's icon or name remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_common_pop_share_item, parent, false);
        }
        PopShareBean bean = getShareBean(position);
        ((ImageView) convertView.findViewById(R.id.img_pop_share_item)).setImageResource(bean.getItemIcon());
        ((TextView) convertView.findViewById(R.id.tv_pop_share_item)).setText(bean.getItemName());
        return convertView;
    }
}
