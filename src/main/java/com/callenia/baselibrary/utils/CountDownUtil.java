package com.callenia.baselibrary.utils;

import android.os.CountDownTimer;

import com.callenia.baselibrary.callback.CallbackInt;

/**
 * One countdown at a time, in whole seconds: starting a new one cancels the running one.
 */
public class CountDownUtil {
    private static CountDownTimer timer;

    /**
     * Each second the callback gets the seconds left; at the end it gets length again, so the
     * caller can show the full length once more.
     */
    public static void start(int length, CallbackInt callback) {
        cancel();
        if (length <= 0) {
            if (callback != null) callback.onBack(length);
            return;
        }
        timer = new CountDownTimer(length * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) callback.onBack((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                if (callback != null) callback.onBack(length);
            }
        };
        timer.start();
    }

    public static void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
