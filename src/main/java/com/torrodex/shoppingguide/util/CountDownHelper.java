package com.torrodex.shoppingguide.util;

import android.os.CountDownTimer;

/**
 * One countdown at a time: start replaces the running one, the listener hears each second's tick
 * and the end; cancel stops it.
 */
public class CountDownHelper {

    private CountDownTimer timer;

    public void start(long millis, final CountDownListener listener) {
        // The running countdown is cancelled first, so it cannot keep ticking into this listener
        // or an earlier one.
        cancel();
        // The 1000 ms interval gives one tick per second.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The end always reports 0 ms left.
                listener.onFinish(0);
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish(long millisUntilFinished);
    }
}
