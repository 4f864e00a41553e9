/*
 * Converts dp to pixels with the display density. It adds 0.5 before truncating, so 10 dp at
 * density 2.75 gives 28 rather than 27.
 */
package com.tellerex.yyblib.util;

import android.content.Context;

/**
 * Unit conversions for layout sizes.
 */
public class UIAdapterUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
