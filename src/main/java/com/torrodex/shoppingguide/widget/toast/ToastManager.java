/*
 * Keeps one custom-layout Toast and its TextView in a lazily created singleton. init must run
 * first; show then swaps the text and duration on that same Toast and shows it, and cancel hides
 * it.
 */
package com.torrodex.shoppingguide.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1341866.R;

/**
 * Content ：单例的自定义 Toast，需先通过 {@link #init(Context)} 进行初始化后才能使用。
 */

public class ToastManager {

    /**
     * Null until init, so show or cancel before init throws a NullPointerException; each init call
     * replaces both.
     */
    private TextView textView;
    private Toast toast;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ToastManager INSTANCE = new ToastManager();
    }

    public void init(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast_custom, null);
        textView = (TextView) layout.findViewById(R.id.tv_toast_custom);
        toast = new Toast(context);
        toast.setView(layout);
    }

    /**
     * 显示 Toast
     */
    public void show(CharSequence text, int duration) {
        // Null or empty text is dropped silently; the resource overload below has no such check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
        toast.setDuration(duration);
        toast.show();
    }


    /**
     * 显示 Toast
     */
    public void show(int resId, int duration) {
        textView.setText(resId);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 关闭 Toast
     */
    public void cancel() {
        toast.cancel();
    }
}
