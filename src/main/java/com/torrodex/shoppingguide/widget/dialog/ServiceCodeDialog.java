/*
 * Builds a dialog from layout_wg_dialog_service_code that shows a code image loaded from a URL,
 * with close and save controls. The constructor creates the themed dialog and attaches the
 * inflated view. The setters record the listeners, the image URL and the touch-outside flag. build
 * wires the controls, starts the image load through PicLoadUtil when a URL is set, and applies the
 * cancel settings. The save control only reports the tap to saveListener; no code in this file
 * stores the image itself.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.util.picload.PicLoadUtil;

public class ServiceCodeDialog extends Dialog {
    public ServiceCodeDialog(Context context) {
        super(context);
    }

    public ServiceCodeDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class ServiceCodeDialogBuilder {
        private Context context;
        private ServiceCodeDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener closeListener;
        private DialogInterface.OnClickListener saveListener;
        private View customView;
        /**
         * A null URL skips loading and leaves the image view as the layout defines it.
         */
        private String imageUrl;
        private boolean canceledOnTouchOutside = true;

        public ServiceCodeDialogBuilder(Context context) {
            this.context = context;
            dialog = new ServiceCodeDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_service_code, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 设置自定义View
         *
         * @param v
         * @return
         */
        public ServiceCodeDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置关闭按钮监听
         *
         * @param listener
         * @return
         */
        public ServiceCodeDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        /**
         * 设置保存按钮监听
         *
         * @param listener
         * @return
         */
        public ServiceCodeDialogBuilder setSaveListener(DialogInterface.OnClickListener listener) {
            saveListener = listener;
            return this;
        }


        /**
         * 设置二维码
         *
         * @param imageUrl
         * @return
         */
        public ServiceCodeDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public ServiceCodeDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ServiceCodeDialog build() {

            // Tapping close does not dismiss the dialog on its own; closeListener receives the
            // dialog with BUTTON_NEUTRAL as which and decides.
            contentView.findViewById(R.id.linear_contact_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            contentView.findViewById(R.id.linear_contact_save_wx_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            if (customView != null) {
                // 自定义View暂未使用
            }

            // The load is requested inside build, so it begins before the caller calls show.
            if (imageUrl != null) {
                ImageView imageView = ((ImageView) contentView.findViewById(R.id.img_contact_wx_code));
                // Uses the builder's context, the same one the dialog was created with.
                PicLoadUtil.loadImageWithPlaceholder(context, imageUrl, imageView);
            }

            applyAttributes();
            return dialog;
        }

        private void applyAttributes() {
            dialog.setContentView(contentView);
            // Back-key cancel is forced on; only touch-outside follows the builder field.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }
}
