/*
 * Builds a title-and-content notice dialog from layout_wg_dialog_text_remind with a single close
 * control. The constructor creates the themed dialog and attaches the inflated view, and the
 * setters record the listener, the texts and the touch-outside flag. build wires the close control
 * and fills the texts. When touch-outside is on, build also lets the layout's outside view dismiss
 * the dialog, and then it applies the window settings.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.NewTextView;

public class TextRemindDialog extends Dialog {
    public TextRemindDialog(Context context) {
        super(context);
    }

    public TextRemindDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class TextRemindDialogBuilder {
        private Context context;
        private TextRemindDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener closeListener;
        private View customView;
        private String title, content;
        private boolean canceledOnTouchOutside = true;

        public TextRemindDialogBuilder(Context context) {
            this.context = context;
            dialog = new TextRemindDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_text_remind, null);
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
        public TextRemindDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置关闭按钮监听
         *
         * @param listener
         * @return
         */
        public TextRemindDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public TextRemindDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置内容
         *
         * @param content
         * @return
         */
        public TextRemindDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }


        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public TextRemindDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public TextRemindDialog build() {

            // The close control hands the dialog and BUTTON_NEUTRAL to closeListener and does not
            // dismiss on its own.
            contentView.findViewById(R.id.linear_dialog_text_remind_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });


            if (customView != null) {
                // 自定义View暂未使用
            }


            if (title != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_text_remind_title)).setText(title);
            }
            // The content view is cast to NewTextView, the text view type the layout uses for that
            // id.
            if (content != null) {
                ((NewTextView) contentView.findViewById(R.id.tv_dialog_text_remind_content)).setText(content);
            }

            // The window-level flag applied below handles touches outside the window, but this
            // view lies inside the inflated content, so it needs its own click handler.
            View outsideView = contentView.findViewById(R.id.v_outside);
            // With the flag off no handler is attached, so one flag governs both the tap on this
            // view and the window-level outside touch.
            if (canceledOnTouchOutside) {
                outsideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses dismiss rather than cancel, so an OnCancelListener set on the
                        // dialog is not called for this tap.
                        dialog.dismiss();
                    }
                });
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
