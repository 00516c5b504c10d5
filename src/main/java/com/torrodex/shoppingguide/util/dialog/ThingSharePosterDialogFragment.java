/*
 * Shows a bottom-docked grid of up to four channels for sharing a poster. ShareConfig flags decide
 * which channels appear. newInstance stores an empty arguments bundle, and loadArguments reads
 * nothing from it. On each view creation, onCreateView filters the parallel name and icon arrays
 * through the flags and hands the result to a ShareChanelAdapter. It forwards taps to
 * PosterChannelListener with the chosen bean.
 */
package com.torrodex.shoppingguide.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.adapter.ShareChanelAdapter;
import com.torrodex.shoppingguide.config.ShareConfig;
import com.dtk.lib_base.entity.ShareChanelLocalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 弹框逻辑
 */
public class ThingSharePosterDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Receives the bean of the tapped grid item; taps are dropped while it is null.
     */
    private PosterChannelListener shareListener;

    /**控件引用*/
    private RecyclerView recyclerView ;
    private ShareChanelAdapter shareAdapter ;

    /**
     * Parallel to channelIcons: index i gives the label, the icon and the type. Indexes 0 and 1
     * depend on the Weixin flag, index 2 on the QQ flag and index 3 on the Weibo flag.
     */
    private String[] channelNames = new String[]{"微信好友","微信朋友圈","QQ","微博"} ;
    private int[] channelIcons = new int[]{
            R.drawable.view_things_share_wechat_ic,
            R.drawable.view_things_share_circle_ic,
            R.drawable.view_things_share_qq_ic,
            R.drawable.view_things_share_sina_ic} ;
    /**
     * Cleared at the start of each onCreateView so that rebuilt views do not repeat entries.
     */
    private List<ShareChanelLocalBean> channels = new ArrayList<>() ;

    public ThingSharePosterDialogFragment() {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShareListener(PosterChannelListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * The bundle holds no data; it exists only so that getArguments is not null.
     */
    public static ThingSharePosterDialogFragment newInstance(){
        ThingSharePosterDialogFragment dialogFragment = new ThingSharePosterDialogFragment() ;
        Bundle bundle = new Bundle() ;
        dialogFragment.setArguments(bundle) ;
        return dialogFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_common_share_things_dialog1,
                container) ;
        recyclerView = (RecyclerView)v.findViewById(R.id.recycler) ;
        v.findViewById(R.id.layout).setOnClickListener(v1->{
            dismiss();
        });

        /**初始化数据*/
        channels.clear() ;
        loadArguments(getArguments()) ;
        // The singleton is read each time the view is built, so a change to a flag shows the next
        // time the dialog opens.
        ShareConfig shareConfig = ShareConfig.getInstance() ;
        for(int i=0;i<channelNames.length;i++){
            // Skips any index whose flag is off. For example, with Weixin and Weibo on but QQ off,
            // indexes 0, 1 and 3 are kept, and "微博" shows at position 2 while keeping type 3.
            if(!((shareConfig.isWeixinEnabled()&&i<2)||(shareConfig.isQqEnabled()&&i==2)||(shareConfig.isWeiboEnabled()&&i==3)))continue;
            ShareChanelLocalBean chanelBean = new ShareChanelLocalBean() ;
            chanelBean.setLabel(channelNames[i]);
            chanelBean.setPid(channelIcons[i]);
            chanelBean.setType(i);
            channels.add(chanelBean);
        }

        // Four columns match the four possible channels, so every kept entry fits in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4)) ;
        shareAdapter = new ShareChanelAdapter(channels) ;
        // The tapped position is resolved through the adapter, so the listener gets the bean with
        // its array-index type.
        shareAdapter.setOnItemClickListener((adapter, view, position)->{
            if(shareListener != null){
                shareListener.onChannelSelected(shareAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(shareAdapter) ;
        return v;
    }


    /**
     * Takes no values; newInstance stores nothing to read.
     */
    private void loadArguments(Bundle bundle){
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        /**设置空白区域点击时是否取消对话框*/
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Only acts once the dialog exists. onViewCreated always sets this to true, so false only
     * lasts if this is called after the view is created.
     */
    public void setCancelOnTouchOutside(boolean cancel) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen) ;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        /**设置Dialog背景半透明*/
        lp.dimAmount = 0.7f;
        // Full width, content height and bottom gravity dock the panel along the screen's bottom
        // edge; setAttributes then applies the dim and gravity edits.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置Dialog停靠在底部*/
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback for a tap on a grid item; the argument is the adapter's bean for that position.
     */
    public interface PosterChannelListener{
        void onChannelSelected(ShareChanelLocalBean channelBean) ;
    }
}
