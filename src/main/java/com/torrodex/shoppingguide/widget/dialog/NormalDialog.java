/*
 * Provides a general confirm-style dialog assembled by its Builder. The Builder constructor
 * creates the dialog and inflates its layout at once, the setters only record values, and build
 * writes them into the layout, wires the buttons and binds the content with the cancel settings. A
 * Builder owns exactly one dialog and one layout, so calling build again returns the same dialog
 * with the settings reapplied.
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
 * @Desc : 通用dialog
 */
public class NormalDialog extends Dialog {

    public NormalDialog(Context context) {
        super(context);
    }

    /**
     * Used by the Builder with a dialog theme.
     */
    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return the Builder for chaining and change nothing on screen until build.
     */
    public static class Builder {
        private Context context;

        private String title;
        private SpannableString spannedTitle;
        private String message;
        private SpannableString spannedMessage;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * A close button is made visible and clickable only when its listener is set before build.
         */
        private DialogInterface.OnClickListener closeTopListener = null;
        private DialogInterface.OnClickListener closeBottomListener = null;
        private View contentView;
        private Integer iconRes;
        private View customView;

        /**
         * Defaults to true, so an outside touch cancels unless turned off.
         */
        private boolean canceledOnTouchOutside = true;

        /**
         * Created in the constructor, so every listener receives this same instance.
         */
        private NormalDialog dialog;


        public Builder(Context context) {
            this.context = context;


            // The dialog and its layout exist as soon as the Builder does, bound to the context
            // passed in.
            dialog = new NormalDialog(context, R.style.AppUpdateInfoDialog);
            contentView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.layout_wg_dialog_norm, null);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        /**
         * 弹窗自定义内容，用于弹窗显示的内容部分的其他自定义内容
         **/
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 弹窗右上角叉叉监听事件
         **/
        public Builder setCloseTopListener(DialogInterface.OnClickListener listener) {
            this.closeTopListener = listener;
            return this;
        }

        /**
         * 弹窗底部叉叉监听事件
         **/
        public Builder setCloseBottomListener(DialogInterface.OnClickListener listener) {
            this.closeBottomListener = listener;
            return this;
        }

        /**
         * 提示图标
         **/
        public Builder setIcon(Integer res) {
            this.iconRes = res;
            return this;
        }

        /**
         * 字符串标题
         **/
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 富文本标题
         **/
        public Builder setSpannedTitle(SpannableString spanned) {
            this.spannedTitle = spanned;
            return this;
        }

        /**
         * 字符串
         **/
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 富文本
         **/
        public Builder setSpannedMessage(SpannableString spanned) {
            this.spannedMessage = spanned;
            return this;
        }

        /**
         * 消极按钮-名称
         **/
        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * 消极按钮-监听事件
         **/
        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * 积极按钮-名称
         **/
        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * 积极按钮-监听事件
         **/
        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * 点击空白处是否取消弹窗
         **/
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * The two main button listeners are read at click time, but close buttons, icon, texts and
         * button visibility are fixed from the values present when build runs. When both a plain
         * and a spanned title, or a plain and a spanned message, are set, the plain string wins.
         */
        public NormalDialog build() {
            // A button tapped without a listener set does nothing.
            contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both main buttons report BUTTON_NEUTRAL, so a listener shared by them cannot
                    // tell them apart by the which argument; neither button dismisses the dialog
                    // on its own.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            // Visibility is only ever set to VISIBLE here; without a listener the button keeps
            // whatever the layout gives it.
            if (closeTopListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeTopListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            if (closeBottomListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeBottomListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }


            if (customView != null) {
            }

            // The icon is applied as the ImageView background, not its image source.
            if (iconRes != null) {
                ((ImageView) contentView.findViewById(R.id.img_dialog_norm_remind)).setBackgroundResource(iconRes);
            }


            //显示标题
            if (title != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(title);
            } else if (spannedTitle != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(spannedTitle);
            }
            //显示内容
            if (message != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message);
            } else if (spannedMessage != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(spannedMessage);
            }

            // A null or empty label leaves the negative button at its layout visibility and text;
            // any other label shows the button with that text.
            if (!TextUtils.isEmpty(negativeText)) {
                contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_neg_btn)).setText(negativeText);
            }

            // Same rule for the positive button.
            if (!TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_pos_btn)).setText(positiveText);
            }

            // Content is bound last, after every view in the layout has been filled.
            bindContent();
            return dialog;
        }


        /**
         * 绑定内容到dialog中
         */
        private void bindContent() {

            dialog.setContentView(contentView);

            // Back always cancels, whatever setCanceledOnTouchOutside chose.
            dialog.setCancelable(true);
            // Only outside touches follow the Builder flag, which is true unless changed.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        }
    }
}
