/*
 * Static shortcuts that forward to the ToastManager singleton with a short, long or given
 * duration, so ToastManager.init must have run before any of them.
 */
package com.torrodex.shoppingguide.widget.toast;

import android.widget.Toast;

/**
 * Content ：吐司统一管理工具
 */

public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * String arguments reach the CharSequence overload, which skips null or empty text.
     */
    public static void showShort(String text) {
        ToastManager.getInstance().show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        ToastManager.getInstance().show(text, Toast.LENGTH_LONG);
    }

    public static void show(String text, int duration) {
        ToastManager.getInstance().show(text, duration);
    }

    public static void showShort(int resId) {
        ToastManager.getInstance().show(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        ToastManager.getInstance().show(resId, Toast.LENGTH_LONG);
    }

    public static void showRes(int resId, int duration) {
        ToastManager.getInstance().show(resId, duration);
    }

    public static void cancel() {
        ToastManager.getInstance().cancel();
    }
}
