/*
 * startTime turns hours, minutes and seconds into milliseconds, shows that value at once and
 * starts a CountDownTimer. The timer's ticks and its finish all go through show. The timer is held
 * in a field so that a new start, or detaching the view, cancels it.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The time left to pay, shown as "HH:mm:ss" and counted down once a second until it reaches 0.
 */
public class TimeViewComm extends AppCompatTextView {

    private CountDownTimer timer;

    public TimeViewComm(Context context) {
        super(context);
    }

    public TimeViewComm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTime(int hour, int min, int sec) {
        if (timer != null) {
            timer.cancel();
        }
        // Uses long arithmetic; example: 1 h 2 min 3 s gives 3,723,000 ms, shown as 01:02:03.
        long millis = ((hour * 60L + min) * 60L + sec) * 1000L;
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        // Rounding up makes a tick at 1,500 ms show 00:00:02; hours above 99 just take more
        // digits.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the ticks from updating a view that is no longer in a window.
        if (timer != null) {
            timer.cancel();
        }
    }
}
