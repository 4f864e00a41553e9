/*
 * Callbacks receiving day, hour and minute strings, then a final timeout.
 */
package com.soltelor.lvliao.widget;

public abstract interface OnTimeoutListener{
    void onTimePoint(String day, String hour, String min);
    void onTimeout();
}
