/*
 * Builds a two-line message dialog from layout_wg_dialog_tlj with positive and negative buttons.
 * The constructor creates the themed dialog and attaches the inflated view. The setters record
 * messages, labels, listeners and the touch-outside flag. build wires the buttons, shows or
 * collapses each message line depending on whether it was set, labels the buttons and applies the
 * cancel settings. Button handlers look up the listener fields at tap time, so a listener set
 * after build takes effect.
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

public class TwoMessageDialog extends Dialog {
    public TwoMessageDialog(Context context) {
        super(context);
    }

    public TwoMessageDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class TwoMessageDialogBuilder {
        private Context context;
        private TwoMessageDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Null in any of these fields means unset: a null message collapses its line, and a null
         * label keeps the layout's button text.
         */
        private String message1, message2, positiveText, negativeText;
        private View customView;
        private boolean canceledOnTouchOutside = true;

        public TwoMessageDialogBuilder(Context context) {
            this.context = context;
            dialog = new TwoMessageDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_tlj, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public TwoMessageDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }


        public TwoMessageDialogBuilder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }


        public TwoMessageDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }


        public TwoMessageDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }


        public TwoMessageDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }


        public TwoMessageDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }


        public TwoMessageDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }


        public TwoMessageDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Returns the dialog unshown. A button tapped without its listener set does nothing.
         */
        public TwoMessageDialog build() {
            contentView.findViewById(R.id.setting_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These buttons pass BUTTON_NEGATIVE and BUTTON_POSITIVE, so one listener
                    // shared by both buttons can branch on which.
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            if (customView != null) {
                // 自定义View暂未使用
            }


            // Visibility is set in both branches, so the outcome does not depend on the layout's
            // preset; an empty message1 still shows as a visible, empty line.
            TextView tv_dialog_message1 = (TextView) contentView.findViewById(R.id.tv_message1);
            if (message1 != null) {
                tv_dialog_message1.setVisibility(View.VISIBLE);
                tv_dialog_message1.setText(message1);
            } else {
                tv_dialog_message1.setVisibility(View.GONE);
            }

            // For example, message1 set with message2 null yields one visible line and a GONE
            // second line that takes no space.
            TextView tv_dialog_message2 = (TextView) contentView.findViewById(R.id.tv_message2);
            if (message2 != null) {
                tv_dialog_message2.setVisibility(View.VISIBLE);
                tv_dialog_message2.setText(message2);
            } else {
                tv_dialog_message2.setVisibility(View.GONE);
            }

            // A label replaces the button text; the buttons stay visible whether or not a label
            // was set.
            if (positiveText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_positiveButton)).setText(positiveText);
            }
            if (negativeText != null) {
                ((Button) contentView.findViewById(R.id.setting_dialog_negativeButton)).setText(negativeText);
            }

            // Last step, after every view is filled.
            applyAttributes();
            return dialog;
        }

        private void applyAttributes() {
            dialog.setContentView(contentView);
            // Back-key cancel is forced on; only touch-outside follows canceledOnTouchOutside.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }
}
