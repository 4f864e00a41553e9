/*
 * Hands the activity's window and the colour to a new StatusBarKitkatImpl through IStatusBar; no
 * instance is kept between calls.
 */
package com.tellerex.yyblib.util.tatusbar;

import android.app.Activity;

/**
 * Colours the status bar with a coloured view of its height beneath a translucent bar.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        IStatusBar statusBar = new StatusBarKitkatImpl();
        statusBar.setStatusBarColor(activity.getWindow(), color);
    }
}
