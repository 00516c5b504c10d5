/*
 * Builds a confirm-style dialog from layout_wg_dialog_norm_base with an optional title, two
 * optional message lines, and positive and negative buttons. The constructor creates the themed
 * dialog and attaches the inflated view, and the setters record values. build wires the buttons,
 * then sets each text view either VISIBLE with its text or GONE, so unset fields take no space,
 * and finally applies the cancel settings. The button click handlers read the listener fields at
 * tap time, so a listener assigned after build is still the one called.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

public class SettingDialog extends Dialog {
    public SettingDialog(Context context) {
        super(context);
    }

    public SettingDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class SettingDialogBuilder {
        private Context context;
        private SettingDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Each text field stays null until set; null, not emptiness, is what hides its view in
         * build.
         */
        private String title, message1, message2, positiveText, negativeText;
        private View customView;
        private boolean canceledOnTouchOutside = true;

        public SettingDialogBuilder(Context context) {
            this.context = context;
            dialog = new SettingDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_norm_base, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SettingDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public SettingDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置提示信息
         *
         * @param message1
         * @return
         */
        public SettingDialogBuilder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        /**
         * 设置提示信息
         *
         * @param message2
         * @return
         */
        public SettingDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        /**
         * 设置确定按钮文字
         *
         * @param positiveText
         * @return
         */
        public SettingDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * 设置取消按钮文字
         *
         * @param negativeText
         * @return
         */
        public SettingDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * 设置确定按钮监听
         *
         * @param positiveListener
         * @return
         */
        public SettingDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * 设置取消按钮监听
         *
         * @param negativeListener
         * @return
         */
        public SettingDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public SettingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public SettingDialog build() {
            // Both buttons pass BUTTON_NEUTRAL as which to their listener.
            contentView.findViewById(R.id.setting_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            if (customView != null) {
                // 自定义View暂未使用
            }
            // Each text view below gets its visibility set in both branches, so the result does
            // not depend on the layout's preset visibility.
            TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
            // An empty title still counts as set: the view becomes VISIBLE with no text, while
            // null makes it GONE so it leaves no gap.
            if (title != null) {
                tv_dialog_title.setVisibility(View.VISIBLE);
                tv_dialog_title.setText(title);
            } else {
                tv_dialog_title.setVisibility(View.GONE);
            }

            TextView tv_dialog_message1 = (TextView) contentView.findViewById(R.id.tv_message1);
            // For example, message1 "A" with message2 null shows only the first line and collapses
            // the second with GONE.
            if (message1 != null) {
                tv_dialog_message1.setVisibility(View.VISIBLE);
                tv_dialog_message1.setText(message1);
            } else {
                tv_dialog_message1.setVisibility(View.GONE);
            }

            TextView tv_dialog_message2 = (TextView) contentView.findViewById(R.id.tv_message2);
            if (message2 != null) {
                tv_dialog_message2.setVisibility(View.VISIBLE);
                tv_dialog_message2.setText(message2);
            } else {
                tv_dialog_message2.setVisibility(View.GONE);
            }

            // The button ids are cast to Button to set their labels; a null label keeps the
            // layout's text, and the buttons stay visible either way.
            if (positiveText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_positiveButton)).setText(positiveText);
            }
            if (negativeText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_negativeButton)).setText(negativeText);
            }

            // Called last, so the window content is the finished view.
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
