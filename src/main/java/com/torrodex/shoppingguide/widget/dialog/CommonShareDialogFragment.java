/*
 * Shows a share sheet as a dialog pinned to the bottom of the screen. Its grid of share targets is
 * rebuilt each time the view is created, from the ShareConfig flags and the "showcopy" argument.
 * onCreate picks the style, onCreateView fills and wires the grid, onViewCreated lets an outside
 * touch cancel, and onStart sizes and dims the window. A grid tap hands the tapped item's type
 * constant to the listener from setShareListener. Every dismissal, including one from the cancel
 * row, is passed on to the listener from setDismissListener.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.config.ShareConfig;
import com.torrodex.shoppingguide.widget.popshare.PopShareAdapter;
import com.torrodex.shoppingguide.widget.popshare.bean.PopShareBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Content ：弹窗样式的分享dialog
 */

public class CommonShareDialogFragment extends DialogFragment {

    private LinearLayout titleLayout;
    private TextView titleView;
    private GridView gridView;
    private LinearLayout cancelLayout;
    /**
     * Optional; called from onDismiss after the fragment's own handling, and skipped while null.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Read when a grid item is tapped, not when the grid is built, so it can be set before or
     * after show; while null, taps do nothing.
     */
    CommonShareDialogFragment.ShareItemListener shareListener;

    public CommonShareDialogFragment() {
    }

    private void reset() {
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal first, so the caller's listener runs only after
        // that.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }

    }

    public static CommonShareDialogFragment newInstance() {
        return new CommonShareDialogFragment();
    }

    public static CommonShareDialogFragment newInstanceWithCopy(boolean showCopy) {
        Bundle args = new Bundle();
        // Read back under the same key in onCreateView; passing false drops the copy entry from
        // the grid.
        args.putBoolean("showcopy", showCopy);
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareListener(CommonShareDialogFragment.ShareItemListener listener) {
        this.shareListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_common_pop_share, container);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.linear_pop_share_title_base);
        this.titleView = (TextView) view.findViewById(R.id.tv_pop_share_title);
        this.gridView = (GridView) view.findViewById(R.id.grid_pop_share);
        this.cancelLayout = (LinearLayout) view.findViewById(R.id.linear_pop_share_cancel);
        // Dismissing here goes through onDismiss, so the dismiss listener also hears about the
        // cancel row.
        this.cancelLayout.setOnClickListener(v -> {
            this.dismiss();
        });
        // List order is grid order: the two WEIXIN entries, which share one flag, then QQ, WEIBO
        // and the copy entry, each present only if its check passes.
        List<PopShareBean> popItemBeans = new ArrayList<>();
        PopShareBean confg = new PopShareBean();
        ShareConfig shareConfig = ShareConfig.getInstance();
        if (shareConfig.isWeixinEnabled()) {
            confg = new PopShareBean();
            confg.setItemName("微信好友");
            confg.setItemType(ShareItemListener.WEIXIN);
            confg.setItemIcon(R.drawable.share_weixin);
            popItemBeans.add(confg);
            confg = new PopShareBean();
            confg.setItemName("朋友圈");
            confg.setItemType(ShareItemListener.WEIXIN_CIRCLE);
            confg.setItemIcon(R.drawable.share_circle);
            popItemBeans.add(confg);
        }

        if (shareConfig.isQqEnabled()) {
            confg = new PopShareBean();
            confg.setItemName("QQ");
            confg.setIsVisible(1);
            confg.setItemType(ShareItemListener.QQ);
            confg.setItemIcon(R.drawable.share_qq);
            popItemBeans.add(confg);
        }
        if (shareConfig.isWeiboEnabled()) {
            confg = new PopShareBean();
            confg.setItemName("微博");
            confg.setItemType(ShareItemListener.WEIBO);
            confg.setItemIcon(R.drawable.share_weibo);
            popItemBeans.add(confg);
        }
        // getBoolean defaults to true, so arguments lacking the key still show the copy entry;
        // only an explicit false from newInstanceWithCopy hides it.
        if (getArguments() == null || getArguments().getBoolean("showcopy", true)) {
            confg = new PopShareBean();
            confg.setItemName("复制文案");
            confg.setItemType(ShareItemListener.COPY_WORD);
            confg.setItemIcon(R.drawable.share_copy_link);
            popItemBeans.add(confg);
        }
        // One column per item keeps every target in a single row; with all three flags on and copy
        // shown that is five columns.
        gridView.setNumColumns(popItemBeans.size());
        PopShareAdapter adapter = new PopShareAdapter(getContext(), popItemBeans);
        gridView.setAdapter(adapter);
        // position indexes the adapter built from popItemBeans, so it maps back to the same item;
        // the dialog stays open after a pick unless the listener closes it.
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            if (shareListener != null) {
                shareListener.onShareTypeSelected(adapter.getShareBean(position).getItemType());
            }
        });
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for it to take effect.
        this.setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is started, so its size, gravity and 0.7 dim
        // level are applied here rather than in onCreate.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The int handed to onShareTypeSelected is one of these constants, taken from the tapped
     * item's type.
     */
    public interface ShareItemListener {
        int WEIXIN = 2;
        int WEIXIN_CIRCLE = 7;
        int QQ = 1;
        int WEIBO = 3;
        int COPY_WORD = 4;

        void onShareTypeSelected(int type);
    }
}
