package com.soltelor.lvliao.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures in dp.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
