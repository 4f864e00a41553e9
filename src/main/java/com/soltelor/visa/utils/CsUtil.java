/*
 * Static helpers that read colors, strings and dimensions through CSApplication's context, convert
 * dp to pixels, log under one tag and test strings.
 */
package com.soltelor.visa.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.soltelor.visa.base.CSApplication;

/**
 * 常用小工具：资源读取、dp 换算、日志、字符串判断
 */
public class CsUtil {

    private static final String TAG = "CsUtil";

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(CSApplication.getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return CSApplication.getContext().getString(stringRes);
    }

    public static float getDimension(int dimenRes) {
        return CSApplication.getContext().getResources().getDimension(dimenRes);
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10.2 dp at density 3 is 30.6 +
        // 0.5 = 31.1, giving 31.
        return (int) (dp * CSApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void e(String msg) {
        // String.valueOf makes a null message log as "null" instead of failing.
        Log.e(TAG, String.valueOf(msg));
    }

    public static boolean isEmpty(String text) {
        // True for null, "", whitespace only, and the exact text "null"; " null " with spaces
        // counts as not empty.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "null".equals(text);
    }

    /**
     * 是否是整数（可带负号）
     */
    public static boolean isInt(String text) {
        // Digits of any length match, so "99999999999" passes though it does not fit in an int;
        // "+5" and "" do not.
        return text != null && text.matches("-?\\d+");
    }
}
