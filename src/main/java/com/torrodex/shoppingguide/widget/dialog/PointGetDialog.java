/*
 * Builds a points notice dialog from layout_wg_dialog_point_get with a positive control, a close
 * control and a points number field. The constructor creates the themed dialog and attaches the
 * inflated view. The setters record the listeners, the points string and the touch-outside flag.
 * build wires both controls, writes the non-null text fields and applies the cancel settings last.
 * Click handlers read the listener fields when tapped, so a listener set after build still takes
 * effect.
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

public class PointGetDialog extends Dialog {
    public PointGetDialog(Context context) {
        super(context);
    }

    public PointGetDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class PointGetDialogBuilder {
        private Context context;
        private PointGetDialog dialog;
        private View contentView;
        private DialogInterface.OnClickListener closeListener;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * points is written to the number view exactly as given, with no parsing or formatting, so
         * a value such as "+20" appears as passed.
         */
        private String positiveRemind, points;
        private View customView;
        private boolean canceledOnTouchOutside = true;

        public PointGetDialogBuilder(Context context) {
            this.context = context;
            dialog = new PointGetDialog(context, R.style.AppUpdateInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            contentView = inflater.inflate(R.layout.layout_wg_dialog_point_get, null);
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
        public PointGetDialogBuilder setCustomView(View v) {
            customView = v;
            return this;
        }

        /**
         * 设置关闭按钮监听
         *
         * @param listener
         * @return
         */
        public PointGetDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        /**
         * 设置正面按钮监听
         *
         * @param listener
         * @return
         */
        public PointGetDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }


        /**
         * 是否触摸对话框外消失
         *
         * @param canceledOnTouchOutside
         * @return
         */
        public PointGetDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public PointGetDialogBuilder setPoints(String points) {
            this.points = points;
            return this;
        }

        public PointGetDialog build() {

            // Both controls pass BUTTON_NEUTRAL as which, so a listener shared by both has to tell
            // them apart by which control it was registered on.
            contentView.findViewById(R.id.linear_dialog_point_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            contentView.findViewById(R.id.linear_dialog_point_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                }
            });

            if (customView != null) {
                // 自定义View暂未使用
            }

            // A null points value leaves the layout's preset number text; an empty string replaces
            // it with nothing.
            if (points != null){
                ((TextView) contentView.findViewById(R.id.tv_dialog_point_num)).setText(points);
            }

            // Skipped while positiveRemind is null, keeping the layout's own remind text.
            if (positiveRemind != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_point_pos_remind)).setText(positiveRemind);
            }

            // Runs after the text fields are filled, so the window content is the finished view.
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
