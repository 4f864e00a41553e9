/*
 * Checks the tap guards in ClickUtils by idling the main looper and advancing Robolectric's system
 * clock between taps. The sequence puts isFastClick's interval above 700 ms and at most 1200 ms.
 * isFastClickShort is allowed again 600 ms after its own last allowed tap.
 */
package com.tellerex.yyblib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilsTest {

    /** Ends the current tap as the main thread does once a click has been handled. */
    private static void nextTap(long afterMillis) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
    }

    @Test
    public void tapIsAllowedOnlyOnceWithinTheInterval() {
        // Starting 5000 ms on keeps the first tap clear of any earlier click's interval.
        nextTap(5000);
        assertTrue(ClickUtils.isFastClick());
        // the same tap checked again, by the start method the click handler calls
        assertTrue(ClickUtils.isFastClick());

        nextTap(100);
        assertFalse(ClickUtils.isFastClick());
        // the short guard keeps its own time
        assertTrue(ClickUtils.isFastClickShort());

        nextTap(600);
        assertFalse(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClickShort());

        nextTap(500);
        // 100 + 600 + 500 = 1200 ms since the last allowed tap, past the interval that still
        // blocked at 700 ms.
        assertTrue(ClickUtils.isFastClick());
    }
}
