/*
 * Shows a bottom-docked panel for one share channel that was already chosen, with the icon, the
 * label and an instruction line. newInstance stores the channel bean in the arguments.
 * onCreateView reads the bean back and fills the views. The label picks which instruction text is
 * shown, and the "微信朋友圈" label also swaps the icon and the label text. The click listener set by
 * the caller goes on the icon and the label. It is read only while the view is built, so it has to
 * be set before the dialog is shown.
 */
package com.torrodex.shoppingguide.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_base.entity.ShareChanelLocalBean;

/**
 * @desc 弹框逻辑
 */
public class ThingShareChanelDialogFragment extends DialogFragment {

    /**
     * Optional callback; onDismiss passes it the dialog after the base class has closed it.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**控件引用*/
    private AppCompatImageView shareImage;
    private AppCompatTextView descText;
    private AppCompatTextView successText;
    /**
     * Read once in onCreateView, so a listener set after the view exists never reaches the icon or
     * the label.
     */
    private View.OnClickListener clickListener;
    /**数据*/
    private ShareChanelLocalBean channelBean;

    /**
     * Public no-argument constructor: the framework re-creates fragments through it and then
     * restores the arguments bundle, but fields set through setters are not restored.
     */
    public ThingShareChanelDialogFragment() {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Stores the bean under key "data", the same key loadArguments reads, so the bean survives
     * re-creation of the fragment.
     */
    public static ThingShareChanelDialogFragment newInstance(ShareChanelLocalBean channelBean){
        ThingShareChanelDialogFragment dialogFragment = new ThingShareChanelDialogFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putParcelable("data", channelBean) ;
        dialogFragment.setArguments(bundle) ;
        return dialogFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null container the inflated root itself is returned; otherwise the layout is
        // attached to the container and the container is returned.
        View v = inflater.inflate(R.layout.view_share_things_chanel_dialog,
                container) ;
        // Tapping the root "layout" view closes the dialog.
        v.findViewById(R.id.layout).setOnClickListener(v1->{
            dismiss();
        });

        // Must run before the views are filled, because channelBean is read just below.
        loadArguments(getArguments()) ;

        shareImage = (AppCompatImageView)v.findViewById(R.id.img_share_channel) ;
        descText = (AppCompatTextView)v.findViewById(R.id.tv_share_cahnel_desc) ;
        successText = (AppCompatTextView)v.findViewById(R.id.tv_share_sucess_desc) ;
        if(channelBean != null){
            // The bean's pid holds a drawable resource id, which is turned into a drawable through
            // the activity's resources.
            shareImage.setImageDrawable(getActivity().getResources().getDrawable(channelBean.getPid())) ;
            descText.setText(channelBean.getLabel()) ;
        }
        /**保存类渠道不显示图标和渠道名*/
        if(TextUtils.equals("保存视频",channelBean.getLabel()) ||
                TextUtils.equals("保存图片",channelBean.getLabel())) {
            shareImage.setVisibility(View.GONE);
            descText.setVisibility(View.GONE) ;
        }
        // The chain picks the instruction text by label. For example, the label "微博" falls to the
        // last branch and its label is put into the %s slot.
        if(TextUtils.equals("微信朋友圈",channelBean.getLabel())){
            shareImage.setImageResource(R.drawable.view_things_share_wechat_ic) ;
            descText.setText("点击打开微信");
            successText.setText("请打开微信，粘贴文案，选择素材，发布朋友圈\n" +
                    "        最后记的复制评论回复刚发的朋友圈");
        } else if(TextUtils.equals("保存图片",channelBean.getLabel())){
            successText.setText(String.format("请打开%s，粘贴文案，选择图片，发布内容\n" +
                    "        最后记的复制粘贴评论给用户",channelBean.getLabel()));
        }  else if(TextUtils.equals("保存视频",channelBean.getLabel())) {
            successText.setText(String.format("请打开%s，粘贴文案，选择视频，发布内容\n" +
                    "        最后记的复制粘贴评论给用户",channelBean.getLabel()));
        } else {
            successText.setText(String.format("请打开%s，粘贴文案，选择素材，发布内容\n" +
                    "        最后记的复制粘贴评论给用户",channelBean.getLabel()));
        }
        // The icon and the label share one listener; if it was never set this passes null and the
        // views get no click handler.
        shareImage.setOnClickListener(clickListener);
        descText.setOnClickListener(clickListener);
        return v;
    }

    /**
     * A null bundle leaves channelBean unchanged, which is null on first creation.
     */
    private void loadArguments(Bundle bundle){
        if(bundle != null){
            channelBean = bundle.getParcelable("data") ;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        /**设置空白区域点击时是否取消对话框*/
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Only acts once the dialog exists. onViewCreated always sets this to true, so a value of
     * false only lasts if this is called after the view is created.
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
        // Full width and content height, together with the bottom gravity below, dock the panel
        // along the screen's bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**设置Dialog停靠在底部*/
        lp.gravity = Gravity.BOTTOM;
        // Writes back the changed attributes; the edits to dimAmount and gravity on lp apply only
        // through this call.
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
