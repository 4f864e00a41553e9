package com.soltelor.lvliao.util;

import android.content.res.Resources;

public class ConvertUtils {

    /**
     * dp数值转px，注意，float需要加f
     *
     * @param dpValue dp值
     * @return px
     */
    public static int dp2px(final float dpValue) {
        // Uses the system display metrics, not a given Context. The + 0.5f rounds non-negative
        // values half up: 10dp at density 2.75 gives 28px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px数值转dp
     *
     * @param pxValue px值
     * @return dp
     */
    public static int px2dp(final float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * sp数值转px
     *
     * @param spValue sp值
     * @return px
     */
    public static int sp2px(final float spValue) {
        // scaledDensity includes the user's font-size setting, so sp values follow it while dp
        // values do not.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * px数值转sp
     *
     * @param pxValue px值
     * @return sp值
     */
    public static int px2sp (final float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }



}
