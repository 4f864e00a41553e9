/*
 * Wraps one CountDownTimer at a time. startDown cancels any running timer before starting a new
 * one. stopDown cancels without calling onFinish.
 */
package com.soltelor.lvliao.widget.timer;

import android.os.CountDownTimer;

/**
 * Count-down in one-second steps (the resend lock-out of the SMS code buttons); reports each
 * tick and the end to its DownTimerListener.
 */
public class DownTimer {

    private DownTimerListener listener;
    private CountDownTimer timer;

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    public void startDown(long millis) {
        stopDown();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a listener that calls startDown again keeps
                // its new timer.
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void stopDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
