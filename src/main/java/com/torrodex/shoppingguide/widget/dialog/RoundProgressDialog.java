package com.torrodex.shoppingguide.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.torrodex.shoppingguide.widget.RoundProgressBarWidthNumber;

/**
 * Progress dialog whose last created instance is kept in a static field until it is dismissed.
 */
public class RoundProgressDialog extends Dialog {
    private static RoundProgressDialog instance = null;

    private RoundProgressBarWidthNumber progressBar;
    private TextView messageView;

    private long lastBackPressTime;

    public RoundProgressDialog(Context context) {
        super(context);
    }

    public RoundProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Overwrites the static instance, so earlier dialogs lose their link through instance.
     */
    public static RoundProgressDialog create(Context context) {
        instance = new RoundProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.layout_wg_dialog_custom_round_bar);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.initProgressBar();
        instance.initMessageView();
        return instance;
    }

    /**
     * 两秒内连续点击两次返回键时关闭页面
     */
    public void exitOnDoubleBack(final Activity activity) {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    // A first back press (counted when the key is released), or one more than
                    // 2000 ms after the last, only records the time and lets the event through. A
                    // second press within 2 s finishes the activity and consumes the event.
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        activity.finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Views are looked up when create sets the content, and again on focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (instance == null) {
            return;
        }
        initProgressBar();
        initMessageView();
    }

    @Override
    public void cancel() {
        // dismiss is called first to go through its exception guard. super.cancel then still fires
        // the cancel listener.
        dismiss();
        super.cancel();
    }

    /**
     * 忽略关闭弹窗时抛出的异常
     */
    @Override
    public void dismiss() {
        // Any exception from closing the window is swallowed, so calling dismiss while the host is
        // going away does not crash.
        try {
            super.dismiss();
        } catch (Exception exp) {
        }
        if (instance == this) {
            instance = null;
        }
    }

    private void initProgressBar() {
        progressBar = (RoundProgressBarWidthNumber) findViewById(R.id.progress_dialog_progress);
    }

    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    private void initMessageView() {
        messageView = (TextView) findViewById(R.id.progress_dialog_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
