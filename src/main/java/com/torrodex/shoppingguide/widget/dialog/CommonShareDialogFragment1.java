/*
 * Builds a bottom share dialog whose grid holds one entry per share channel enabled in
 * ShareConfig, plus a copy entry unless the "showcopy" argument is false. onCreate sets the window
 * style, onCreateView builds the layout, items and click handlers, and onViewCreated turns on
 * outside-touch cancel. onStart then makes the window full width, anchors it to the bottom and
 * dims the screen behind it. Picks are reported as ShareItemListener type constants to the
 * listener set with setShareListener, and dismissals go to the one from setDismissListener.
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

public class CommonShareDialogFragment1 extends DialogFragment {

    private LinearLayout titleLayout;
    private TextView titleView;
    private GridView gridView;
    private LinearLayout cancelLayout;
    /**
     * Null by default; onDismiss forwards to it only when one has been set.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Package-private and looked up at tap time; with no listener, grid taps are ignored.
     */
    ShareItemListener shareListener;

    public CommonShareDialogFragment1() {
    }

    private void reset() {
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super.onDismiss, so the base dismissal is already handled when the caller is
        // told.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    public static CommonShareDialogFragment1 newInstance() {
        return new CommonShareDialogFragment1();
    }

    /**
     * The flag is stored in the fragment arguments under "showcopy", the same key onCreateView
     * checks.
     */
    public static CommonShareDialogFragment1 newInstanceWithCopy(boolean showCopy) {
        Bundle args = new Bundle();
        args.putBoolean("showcopy", showCopy);
        CommonShareDialogFragment1 fragment = new CommonShareDialogFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareListener(ShareItemListener listener) {
        this.shareListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_common_pop_share, container);
        this.titleLayout = (LinearLayout) view.findViewById(R.id.linear_pop_share_title_base);
        this.titleView = (TextView) view.findViewById(R.id.tv_pop_share_title);
        this.gridView = (GridView) view.findViewById(R.id.grid_pop_share);
        this.cancelLayout = (LinearLayout) view.findViewById(R.id.linear_pop_share_cancel);
        // The cancel row only dismisses; the dismiss listener then fires through onDismiss.
        this.cancelLayout.setOnClickListener(v -> {
            this.dismiss();
        });
        // Entries are appended in a fixed order, which is the order the grid shows them and the
        // positions clicks resolve to.
        List<PopShareBean> popItemBeans = new ArrayList<>();
        PopShareBean confg = new PopShareBean();
        ShareConfig shareConfig = ShareConfig.getInstance();
        // Both WEIXIN entries depend on the single isWeixinEnabled flag.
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
        // Without arguments, or without the "showcopy" key, the copy entry is added.
        if (getArguments() == null || getArguments().getBoolean("showcopy", true)) {
            confg = new PopShareBean();
            confg.setItemName("复制链接");
            confg.setItemType(ShareItemListener.COPY_WORD);
            confg.setItemIcon(R.drawable.share_copy_link);
            popItemBeans.add(confg);
        }

        // Column count equals item count so the items sit in one row; for example, QQ alone with
        // copy shown gives two columns.
        gridView.setNumColumns(popItemBeans.size());
        PopShareAdapter adapter = new PopShareAdapter(getContext(), popItemBeans);
        gridView.setAdapter(adapter);
        // Each tap reports only the item's type; closing the dialog is left to the listener.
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
        // getDialog is set by now because the fragment shows as a dialog, and from here a touch
        // outside the sheet cancels it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has an effect before the dialog is created, which is why it sits in
        // onCreate.
        this.setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and gravity are written to the window after start, when the dialog window exists:
        // full width, content height, anchored to the bottom, with a 0.7 dim behind it.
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
     * Holds the type codes stored on each item and passed unchanged to onShareTypeSelected.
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
