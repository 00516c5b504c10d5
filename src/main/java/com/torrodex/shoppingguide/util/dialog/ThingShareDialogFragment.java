/*
 * Shows a bottom-docked panel with a horizontal row of share channels and reports the one the user
 * taps. newInstance stores one flag that decides whether the "保存视频" entry appears. onCreateView
 * reads the flag and builds the channel list from two arrays whose indexes match. It then hands
 * the list to a ShareChanelAdapter and forwards item taps to ShareChannelListener. Each entry's
 * type is its array index, not its place in the list, so hiding the video entry shifts the
 * positions but not the types.
 */
package com.torrodex.shoppingguide.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.adapter.ShareChanelAdapter;
import com.dtk.lib_base.entity.ShareChanelLocalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 弹框逻辑
 */
public class ThingShareDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Receives the bean of the tapped entry, which carries its label, its icon id and its
     * array-index type.
     */
    private ShareChannelListener shareListener;

    /**数据:是否显示保存视频*/
    private boolean showVideo ;

    /**控件引用*/
    private RecyclerView recyclerView ;
    private ShareChanelAdapter shareAdapter ;

    /**
     * channelNames and channelIcons are parallel: index i gives the label, the icon and the type
     * of one entry. The icon array must be at least as long as the name array, or the loop fails
     * with an index error.
     */
    private String[] channelNames = new String[]{"保存视频","保存图片","微信","朋友圈","微博","QQ"} ;
    private int[] channelIcons = new int[]{R.drawable.ic_share_download,
            R.drawable.share_pic,
            R.drawable.share_weixin,
            R.drawable.share_weixin,
            R.drawable.share_weibo,
            R.drawable.share_qq} ;
    /**
     * Cleared before each rebuild in onCreateView, so a re-created view does not list the channels
     * twice.
     */
    private List<ShareChanelLocalBean> channels = new ArrayList<>() ;

    public ThingShareDialogFragment() {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShareListener(ShareChannelListener shareListener) {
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
     * The flag is stored under "showVideo", the key loadArguments reads.
     */
    public static ThingShareDialogFragment newInstance(boolean isShowVideo){
        ThingShareDialogFragment dialogFragment = new ThingShareDialogFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putBoolean("showVideo",isShowVideo) ;
        dialogFragment.setArguments(bundle) ;
        return dialogFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_common_share_things_dialog,
                container) ;
        recyclerView = (RecyclerView)v.findViewById(R.id.recycler) ;
        v.findViewById(R.id.layout).setOnClickListener(v1->{
            dismiss();
        });

        /**初始化数据*/
        channels.clear() ;
        // Must come before the loop, because the loop reads showVideo.
        loadArguments(getArguments()) ;
        for(int i=0;i<channelNames.length;i++){
            ShareChanelLocalBean chanelBean = new ShareChanelLocalBean() ;
            // Only the save-video entry depends on showVideo; every other name is always added.
            // For example, with showVideo false the list has five entries, and "保存图片" sits at
            // position 0 with type 1.
            if(TextUtils.equals("保存视频",channelNames[i])){
                if(showVideo) {
                    chanelBean.setLabel(channelNames[i]);
                    chanelBean.setPid(channelIcons[i]);
                    chanelBean.setType(i);
                    channels.add(chanelBean);
                }
            } else {
                chanelBean.setLabel(channelNames[i]);
                chanelBean.setPid(channelIcons[i]);
                chanelBean.setType(i);
                channels.add(chanelBean);
            }
        }

        // A horizontal layout that is not reversed keeps the entries in a single row, in array
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false)) ;
        shareAdapter = new ShareChanelAdapter(channels) ;
        // The adapter resolves the position to its bean, so the listener receives the entry's type
        // rather than the row position.
        shareAdapter.setOnItemClickListener((adapter, view, position)->{
            if(shareListener != null){
                shareListener.onChannelSelected(shareAdapter.getItem(position));
            }
        });
        recyclerView.setAdapter(shareAdapter) ;
        return v;
    }


    /**
     * A null bundle leaves showVideo unchanged.
     */
    private void loadArguments(Bundle bundle){
        if(bundle != null){
            showVideo = bundle.getBoolean("showVideo") ;
        }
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
        // Gives a dialog with no title using the DialogFullScreen theme; onStart then sizes and
        // places the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen) ;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        /**设置Dialog背景半透明*/
        lp.dimAmount = 0.7f;
        // Full width, content height and bottom gravity place the panel along the screen's bottom
        // edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置Dialog停靠在底部*/
        lp.gravity = Gravity.BOTTOM;
        // The dimAmount and gravity edits on lp take effect through this call.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback for a tap on a channel; the argument is the adapter's bean for that row.
     */
    public interface ShareChannelListener{
        void onChannelSelected(ShareChanelLocalBean channelBean) ;
    }
}
