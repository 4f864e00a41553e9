/*
 * Writes debug-level log lines; a null message is logged as the text "null".
 */
package com.tellerex.yyblib.util;

import android.util.Log;

/**
 * Logging under a tag the caller names.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
