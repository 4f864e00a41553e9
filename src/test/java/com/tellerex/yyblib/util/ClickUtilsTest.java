package com.tellerex.yyblib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickUtilsTest {

    @Test
    public void tapIsAllowedOnlyOnceWithinTheInterval() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(ClickUtils.isFastClick());
        assertFalse(ClickUtils.isFastClick());
        // the short guard keeps its own time: the tap above does not block it
        assertTrue(ClickUtils.isFastClickShort());

        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClickShort());

        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(ClickUtils.isFastClick());
    }
}
