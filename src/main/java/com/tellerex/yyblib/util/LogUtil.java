/*
 * Each method passes its message through String.valueOf, so a null message is logged as "null" and
 * does not throw; the calls without a tag use the fixed "yyblib" tag.
 */
package com.tellerex.yyblib.util;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogUtil {

    private static final String TAG = "yyblib";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
