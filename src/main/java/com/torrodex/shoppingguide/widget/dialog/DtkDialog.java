/*
 * Builds a two-button dialog from the inflated layout_wg_dialog_dtk layout. The builder
 * constructor creates the dialog with the AppUpdateInfoDialog theme and attaches the inflated
 * view, the setters only record values, and build copies those values onto the views, wires the
 * buttons and applies the cancel settings. Setters may be called in any order before build. A
 * listener set after build is still used, because the click handlers read the builder's fields
 * when a button is tapped. Each builder owns one dialog, so repeated build calls return the same
 * instance.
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

public class DtkDialog extends Dialog {
    public DtkDialog(Context context) {
        super(context);
    }

    public DtkDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds one dialog and its content view from construction on; the value fields stay null until
     * their setter runs, and null means the layout's own text is kept.
     */
    public static class DtkDialogBuilder {
        private Context context;
        private DtkDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private String message, title, positiveText, negativeText;
        private View customView;
        /**
         * Defaults to true, so a tap outside closes the dialog unless the caller turns it off.
         */
        private boolean canceledOnTouchOutside = true;

        public DtkDialogBuilder(Context context) {
            this.context = context;
            // The dialog exists from here on, so build only configures this instance and never
            // creates a new one.
            dialog = new DtkDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent, so the layout root's own params are not applied; the
            // explicit MATCH_PARENT params below size it instead.
            contentView = inflater.inflate(R.layout.layout_wg_dialog_dtk, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public DtkDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }


        public DtkDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DtkDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public DtkDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }


        public DtkDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }


        public DtkDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }


        public DtkDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }


        public DtkDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DtkDialog build() {
            // Both buttons report BUTTON_NEUTRAL as the which argument, so a listener shared by
            // both cannot tell them apart by that value.
            contentView.findViewById(R.id.btn_dtk_dialog_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.btn_dtk_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });
            if (customView != null) {
                // 自定义View暂未使用
            }
            // An empty string is not null and so replaces the preset title with nothing; only null
            // leaves the layout text in place.
            if (title != null) {
                ((TextView) contentView.findViewById(R.id.tv_dtk_dialog_title)).setText(title);
            }
            if (message != null) {
                ((TextView) contentView.findViewById(R.id.tv_dtk_message)).setText(message);
            }
            if (positiveText != null) {
                ((TextView) contentView.findViewById(R.id.btn_dtk_dialog_positive)).setText(positiveText);
            }
            if (negativeText != null) {
                ((TextView) contentView.findViewById(R.id.btn_dtk_dialog_negative)).setText(negativeText);
            }

            // Runs last, after all view setup, so the window content is the fully configured view.
            applyAttributes();
            return dialog;
        }

        private void applyAttributes() {
            // Sets the same view that the constructor already added as the window content.
            dialog.setContentView(contentView);
            // Back-key cancel is forced on here regardless of any builder field.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }
}
