/*
 * Builds a dialog from a fixed layout through its nested Builder. The builder only collects texts
 * and listeners, and create() makes a fresh dialog and fills in its views. A non-null loading text
 * switches the dialog to the spinner panel and leaves the message and buttons unbound. Otherwise
 * the message panel shows, and each button appears only when it has a text.
 */
package com.dtk.lib_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * The app's plain dialog: a message with a positive and a negative button, or, when a loading
 * text is given, a progress spinner with that text and no buttons. The button listeners dismiss
 * the dialog themselves.
 */
public class CommonDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create(); the content view is set here so that
     * create() can find the child views right after construction.
     */
    private CommonDialog(Context context) {
        super(context, R.style.AppUpdateInfoDialog);
        setContentView(R.layout.layout_common_dialog);
    }

    public static class Builder {

        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String loadingText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setLoadingText(String text) {
            loadingText = text;
            return this;
        }

        /**
         * Each call makes a new dialog, so one builder can produce several. An empty loading
         * string still counts as loading, because only null is tested.
         */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            boolean loading = loadingText != null;
            dialog.findViewById(R.id.common_dialog_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
            dialog.findViewById(R.id.common_dialog_message_base).setVisibility(loading ? View.GONE : View.VISIBLE);
            // Returning here skips the message and button binding, so in loading mode the dialog
            // shows no buttons even if some were set.
            if (loading) {
                ((TextView) dialog.findViewById(R.id.common_dialog_loading_text)).setText(loadingText);
                return dialog;
            }
            ((TextView) dialog.findViewById(R.id.common_dialog_message)).setText(message);
            bindButton(dialog, R.id.common_dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, R.id.common_dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * A null text hides the button. A click calls the listener with the dialog and the given
         * constant, for example BUTTON_NEGATIVE for the negative button. Nothing here dismisses
         * the dialog, so a listener that wants it closed calls dismiss itself. A null listener
         * makes the click do nothing.
         */
        private static void bindButton(final CommonDialog dialog, int id, String text,
                                       final DialogInterface.OnClickListener listener, final int which) {
            TextView button = (TextView) dialog.findViewById(id);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
