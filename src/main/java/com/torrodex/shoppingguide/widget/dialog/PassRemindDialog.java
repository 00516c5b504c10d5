/*
 * Builds a prompt dialog from layout_wg_dialog_pass_remind with a go control and a close control.
 * The constructor creates the themed dialog and attaches the inflated view, the setters store
 * listeners and flags, and build wires the two controls before calling applyAttributes.
 * applyAttributes turns the cancelable and touch-outside flags into window settings.
 * setCancelableAndCloseListener sets two fields in one call, so the close listener cannot be
 * changed without restating the cancel flag.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1341866.R;

public class PassRemindDialog extends Dialog {
    public PassRemindDialog(Context context) {
        super(context);
    }

    public PassRemindDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class PassRemindDialogBuilder {
        private Context context;
        private PassRemindDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener goListener;
        private DialogInterface.OnClickListener closeListener;
        private String text;
        private View customView;
        /**
         * Both flags default to true, giving a dialog that closes on the back key and on an
         * outside tap until a setter says otherwise.
         */
        private boolean cancelable = true, canceledOnTouchOutside = true;

        public PassRemindDialogBuilder(Context context) {
            this.context = context;
            dialog = new PassRemindDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_pass_remind, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 设置文字
         *
         * @param text
         * @return
         */
        public PassRemindDialogBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public PassRemindDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置前往按钮监听
         *
         * @param onClickListener
         * @return
         */
        public PassRemindDialogBuilder setGoListener(DialogInterface.OnClickListener onClickListener) {
            this.goListener = onClickListener;
            return this;
        }

        /**
         * 保存cancelable标记 + 设置关闭按钮监听
         *
         * @param cancelable
         * @param closeListener
         * @return
         */
        public PassRemindDialogBuilder setCancelableAndCloseListener(boolean cancelable, DialogInterface.OnClickListener closeListener) {
            // The flag is stored here and applied by applyAttributes.
            this.cancelable = cancelable;
            this.closeListener = closeListener;
            return this;
        }

        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public PassRemindDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * A button tapped without its listener set does nothing. The text field is not applied to
         * any view in this method.
         */
        public PassRemindDialog build() {
            contentView.findViewById(R.id.linear_pass_remind_dialog_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check happens at tap time, so a listener set after build is picked
                    // up on the next tap.
                    if (goListener != null) {
                        goListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            contentView.findViewById(R.id.linear_pass_remind_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (closeListener != null) {
                        // The close control does not dismiss the dialog by itself; closing is left
                        // to closeListener, which receives the dialog and BUTTON_NEUTRAL.
                        closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            if (customView != null) {
                // 自定义View暂未使用
            }

            applyAttributes();
            return dialog;
        }

        /**
         * Back-key cancel follows the cancelable field; a dialog that is not cancelable does not
         * close on a touch outside either.
         */
        private void applyAttributes() {
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            // The AND matters because Dialog.setCanceledOnTouchOutside(true) also turns cancelable
            // back on, so passing canceledOnTouchOutside alone would undo the setCancelable(false)
            // call just above.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        }
    }
}
