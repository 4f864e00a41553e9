package com.tellerex.yyblib.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps. Each check returns true when the tap is allowed, false when an
 * allowed tap came less than its interval before.
 */
public class ClickUtils {

    private static final long FAST_CLICK_INTERVAL = 1000;
    private static final long SHORT_CLICK_INTERVAL = 500;

    private static long lastFastClickTime;
    private static long lastShortClickTime;
    private static long lastValidClickTime;

    /**
     * @return true when no allowed tap came within the last second
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastFastClickTime != 0 && now - lastFastClickTime < FAST_CLICK_INTERVAL) {
            return false;
        }
        lastFastClickTime = now;
        return true;
    }

    /**
     * @return true when no allowed tap came within the last half second
     */
    public static synchronized boolean isFastClickShort() {
        long now = SystemClock.elapsedRealtime();
        if (lastShortClickTime != 0 && now - lastShortClickTime < SHORT_CLICK_INTERVAL) {
            return false;
        }
        lastShortClickTime = now;
        return true;
    }

    /**
     * @return true when no allowed tap came within the last half second (kept apart from
     * isFastClickShort, so that a tap checked by both is allowed by both)
     */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastValidClickTime != 0 && now - lastValidClickTime < SHORT_CLICK_INTERVAL) {
            return false;
        }
        lastValidClickTime = now;
        return true;
    }
}
