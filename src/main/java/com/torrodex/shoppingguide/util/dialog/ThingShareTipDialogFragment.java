/*
 * Shows a centered dialog with four share actions: poster, multiple pictures, save picture and
 * save video. Each action forwards to one ShareTipListener method. onCreateView binds the views
 * and loads the goods data from the arguments. onViewCreated then decides which actions are
 * visible, from the video URL, the share type and the ShareConfig flag. That order is required,
 * because onViewCreated uses both the bound views and goodsData.
 */
package com.torrodex.shoppingguide.util.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.config.ShareConfig;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.entity.GoodsThingsBean;

/**
 * @desc 弹框逻辑
 */
public class ThingShareTipDialogFragment extends DialogFragment {

    /**
     * Read when a click happens, so it can be set or replaced after the dialog is shown; clicks
     * are ignored while it is null.
     */
    private ShareTipListener listener ;

    /**控件引用*/
    private LinearLayout posterLayout;
    private LinearLayout multiPicLayout;
    private LinearLayout savePicLayout;
    private LinearLayout saveVideoLayout;

    /**
     * The multiple-picture entry's text, which onViewCreated sets from the share type.
     */
    private AppCompatTextView multiPicText ;

    /**数据*/
    private GoodsThingsBean.Data goodsData ;

    public ThingShareTipDialogFragment() {
    }

    /**
     * Finds the four action layouts and gives each a click handler that calls exactly one listener
     * method. It also keeps the text view whose wording changes later.
     */
    private void bindViews(View v){
        posterLayout = (LinearLayout)v.findViewById(R.id.layout_share_poster);
        posterLayout.setOnClickListener(v1 -> {
            if(listener != null){
                listener.onPosterClick();
            }
        });
        multiPicLayout = (LinearLayout)v.findViewById(R.id.layout_share_mul_pic);
        multiPicLayout.setOnClickListener(v1 -> {
            if(listener != null){
                listener.onMultiPicClick();
            }
        });
        savePicLayout = (LinearLayout)v.findViewById(R.id.layout_share_save_pic);
        savePicLayout.setOnClickListener(v1 -> {
            if(listener != null){
                listener.onSavePicClick();
            }
        });
        saveVideoLayout = (LinearLayout)v.findViewById(R.id.layout_share_save_video);
        saveVideoLayout.setOnClickListener(v1 -> {
            if(listener != null){
                listener.onSaveVideoClick();
            }
        });

        multiPicText = (AppCompatTextView)v.findViewById(R.id.tv_share_mul);
    }

    public void setOnShareTipListener(ShareTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing is forwarded on dismissal; this class has no dismiss callback field.
        super.onDismiss(dialog);

    }

    /**
     * Stores the data under BundleKeys.KEY_DATA, the key loadArguments reads back.
     */
    public static ThingShareTipDialogFragment newInstance(GoodsThingsBean.Data goodsData){
        ThingShareTipDialogFragment dialogFragment = new ThingShareTipDialogFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putParcelable(BundleKeys.KEY_DATA, goodsData) ;
        dialogFragment.setArguments(bundle) ;
        return dialogFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_share_things_tips_dialog,
                container) ;
        // Views are bound before onViewCreated runs, which changes their visibility.
        bindViews(v) ;

        loadArguments(getArguments()) ;

        return v;
    }


    /**
     * A null bundle leaves goodsData unchanged.
     */
    private void loadArguments(Bundle bundle){
        if(bundle != null){
            goodsData = bundle.getParcelable(BundleKeys.KEY_DATA) ;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        /**设置空白区域点击时是否取消对话框*/
        getDialog().setCanceledOnTouchOutside(true);

        // A null or empty video URL hides the save-video action; otherwise it keeps its visibility
        // from the layout.
        if (TextUtils.isEmpty(goodsData.getVideo_url())) {
            saveVideoLayout.setVisibility(View.GONE);
        }

        // Share type "1" with goods present shows the poster and the text "分享多图"; type "1" without
        // goods, or any other non-empty type, hides the poster and shows "分享图片". An empty type
        // leaves the layout's defaults in place.
        String share_type = goodsData.getShare_type() ;
        /**判断类型，是否为分享图片，还是分享商品图*/
        if(!TextUtils.isEmpty(share_type)){
            if(TextUtils.equals(share_type, "1")) {
                /**分享商品图*/
                if(goodsData.getGoods() != null) {
                    posterLayout.setVisibility(View.VISIBLE);
                    multiPicText.setText("分享多图");
                } else {
                    posterLayout.setVisibility(View.GONE);
                    multiPicText.setText("分享图片");
                }
            } else {
                /**分享图片*/
                posterLayout.setVisibility(View.GONE);
                multiPicText.setText("分享图片");
            }
        }
        // Runs after the share-type branch, so this flag settles the final visibility of the
        // poster and multiple-picture actions. For example, with the flag off both are hidden,
        // even for type "1" with goods.
        if(ShareConfig.getInstance().isSaveVideoEnabled()){
            posterLayout.setVisibility(View.VISIBLE);
            multiPicLayout.setVisibility(View.VISIBLE);
        }else {
            posterLayout.setVisibility(View.GONE);
            multiPicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts once the dialog exists. onViewCreated sets this to true, so false only lasts if
     * this is called after the view is created.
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
        // Dims what lies behind the dialog, and the window is full width and content height.
        lp.dimAmount = 0.7f;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered, unlike the bottom-docked share panels.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One method for each action layout, called in that layout's click handler.
     */
    public interface ShareTipListener{
        void onPosterClick() ;
        void onMultiPicClick() ;
        void onSaveVideoClick() ;
        void onSavePicClick() ;
    }
}
