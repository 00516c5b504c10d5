/*
 * Builds a configurable notice dialog from layout_wg_dialog_norm with an icon, two message lines
 * that each have a fallback, optional top and bottom close controls, and positive and negative
 * buttons. The builder constructor creates the themed dialog and attaches the inflated view, the
 * setters record values, and build pushes them onto the views in one pass before ending with
 * applyAttributes. The close controls and the two action buttons are made visible only when the
 * builder has a listener or non-empty text for them. Click handlers read the builder's listener
 * fields at tap time, so a later setter still takes effect.
 */
package com.torrodex.shoppingguide.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * 通用对话框
 */

public class NormDialog extends Dialog {


    public NormDialog(Context context) {
        super(context);
    }

    public NormDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class NormDialogBuilder {
        private Context context;
        private NormDialog dialog;
        private View contentView;
        /**
         * Explicitly null by default; a null listener leaves its close control at the layout's
         * visibility and with no click handler.
         */
        private DialogInterface.OnClickListener closeTopListener = null;
        private DialogInterface.OnClickListener closeBottomListener = null;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Boxed Integer so that null can mean no icon was chosen.
         */
        private Integer iconResId;
        private String message2, positiveText, negativeText;
        private View customView;
        /**
         * message1 and both fallbacks are SpannableString so that styled text reaches the TextView
         * intact, while message2 is a plain String.
         */
        private SpannableString message1, fallbackMessage2, fallbackMessage1;
        private boolean canceledOnTouchOutside = true;

        public NormDialogBuilder(Context context) {
            this.context = context;
            dialog = new NormDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_norm, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 设置自定义View
         * @param v
         * @return
         */
        public NormDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置顶部关闭
         * @param listener
         * @return
         */
        public NormDialogBuilder setCloseTopListener(DialogInterface.OnClickListener listener) {
            closeTopListener = listener;
            return this;
        }

        /**
         * 设置底部关闭
         * @param listener
         * @return
         */
        public NormDialogBuilder setCloseBottomListener(DialogInterface.OnClickListener listener) {
            closeBottomListener = listener;
            return this;
        }


        /**
         * 设置图标
         *
         * @param iconResId
         * @return
         */
        public NormDialogBuilder setIcon(Integer iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /**
         * 设置一级提醒文字
         *
         * @param message1
         * @return
         */
        public NormDialogBuilder setMessage1(SpannableString message1) {
            this.message1 = message1;
            return this;
        }

        /**
         * 设置一级备用文字
         *
         * @param fallbackMessage1
         * @return
         */
        public NormDialogBuilder setFallbackMessage1(SpannableString fallbackMessage1) {
            this.fallbackMessage1 = fallbackMessage1;
            return this;
        }

        /**
         * 设置二级提醒文字
         *
         * @param message2
         * @return
         */
        public NormDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        /**
         * 设置二级备用文字
         *
         * @param fallbackMessage2
         * @return
         */
        public NormDialogBuilder setFallbackMessage2(SpannableString fallbackMessage2) {
            this.fallbackMessage2 = fallbackMessage2;
            return this;
        }


        /**
         * 设置取消按钮文字
         *
         * @param negativeText
         * @return
         */
        public NormDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * 设置取消按钮监听
         *
         * @param negativeListener
         * @return
         */
        public NormDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }


        /**
         * 设置确定按钮文字
         *
         * @param positiveText
         * @return
         */
        public NormDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * 设置确定按钮监听
         *
         * @param positiveListener
         * @return
         */
        public NormDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public NormDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public NormDialog build() {
            // The click handler is attached even when the button stays hidden; the text check
            // further down decides visibility. It passes BUTTON_NEUTRAL as which.
            contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            // Showing the top close control and wiring its listener go together: with a listener
            // set the control becomes VISIBLE, and otherwise neither step happens.
            if (closeTopListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeTopListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            // Same rule as the top control, applied to the bottom close control.
            if (closeBottomListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeBottomListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            if (customView != null) {
                // 自定义View暂未使用
            }

            // Applied as the ImageView's background rather than as its source drawable.
            if (iconResId != null) {
                ((ImageView) contentView.findViewById(R.id.img_dialog_norm_remind)).setBackgroundResource(iconResId);
            }

            // message1 wins over fallbackMessage1. For example, with message1 null and a fallback
            // set, the fallback is shown; with both null, the layout text stays.
            if (message1 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(message1);
            } else if (fallbackMessage1 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(fallbackMessage1);
            }

            // Same precedence for the second line: a set message2 String shuts out
            // fallbackMessage2, even when message2 is empty.
            if (message2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message2);
            } else if (fallbackMessage2 != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(fallbackMessage2);
            }

            // TextUtils.isEmpty treats null and "" alike, so an empty label keeps the negative
            // button at its layout visibility instead of showing a blank button.
            if (!TextUtils.isEmpty(negativeText)) {
                contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_neg_btn)).setText(negativeText);
            }

            // Same rule for the positive button: only a label of length one or more makes it
            // VISIBLE.
            if (!TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_pos_btn)).setText(positiveText);
            }

            // Applied after all view changes, so the configured view becomes the window content.
            applyAttributes();
            return dialog;
        }

        private void applyAttributes() {
            dialog.setContentView(contentView);
            // Back-key cancel is forced on here; only touch-outside follows the builder field.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        }
    }
}
