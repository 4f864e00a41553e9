/*
 * Three separate timers share one check: each public method passes its own last time and interval
 * to allowed, and stores the current elapsedRealtime only when the tap passes. All state is
 * static, and the public methods are synchronized on the class. A marker message queued on a
 * main-looper Handler lets later checks made while the same main-thread message is still running
 * pass without looking at any timer.
 */
package com.tellerex.yyblib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Guards against repeated taps. Each check returns true when the tap is allowed, false when an
 * allowed tap came less than its interval before. A tap is handled within one message of the
 * main thread: a screen's click handler and the start method it calls may both check it, so
 * once a tap is allowed, further checks while that message runs allow it too.
 */
public class ClickUtils {

    private static final long FAST_CLICK_INTERVAL = 1000;
    private static final long SHORT_CLICK_INTERVAL = 500;

    /**
     * A value of 0 means no tap has been allowed yet, so the first check always passes.
     */
    private static long lastFastClickTime;
    private static long lastShortClickTime;
    private static long lastValidClickTime;
    /** What of the marker message that stays queued while the message of an allowed tap runs. */
    private static final int TAP_IN_PROGRESS = 1;
    private static Handler tapHandler;

    /**
     * @return true when no allowed tap came within the last second
     */
    public static synchronized boolean isFastClick() {
        if (!allowed(lastFastClickTime, FAST_CLICK_INTERVAL)) {
            return false;
        }
        lastFastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * @return true when no allowed tap came within the last half second
     */
    public static synchronized boolean isFastClickShort() {
        if (!allowed(lastShortClickTime, SHORT_CLICK_INTERVAL)) {
            return false;
        }
        lastShortClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * @return true when no allowed tap came within the last half second (timed apart from
     * isFastClickShort)
     */
    public static synchronized boolean isValidClick() {
        if (!allowed(lastValidClickTime, SHORT_CLICK_INTERVAL)) {
            return false;
        }
        lastValidClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    private static boolean allowed(long lastTime, long interval) {
        Looper mainLooper = Looper.getMainLooper();
        boolean onMainThread = Looper.myLooper() == mainLooper;
        // The handler is created on first use and rebuilt if it is tied to any other looper, so
        // markers always go to the main queue.
        if (tapHandler == null || tapHandler.getLooper() != mainLooper) {
            tapHandler = new Handler(mainLooper);
        }
        // The marker stays queued until the looper reaches it after the current message, so a
        // second check made while that message runs passes here and leaves the timers unchanged.
        if (onMainThread && tapHandler.hasMessages(TAP_IN_PROGRESS)) {
            return true;
        }
        // a clock that went back (a fresh elapsedRealtime) blocks nothing
        long elapsed = SystemClock.elapsedRealtime() - lastTime;
        // Example with interval 500: if the last allowed tap was at 10000 and now is 10300,
        // elapsed is 300 and the tap is blocked; at 10600 elapsed is 600 and the tap is allowed.
        if (lastTime != 0 && elapsed >= 0 && elapsed < interval) {
            return false;
        }
        // Off the main thread no marker is sent, so each background check is judged by its timer
        // alone.
        if (onMainThread) {
            tapHandler.sendEmptyMessage(TAP_IN_PROGRESS);
        }
        return true;
    }
}
