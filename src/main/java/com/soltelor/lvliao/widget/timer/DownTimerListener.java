/*
 * Listener interface with a tick callback that receives the remaining milliseconds and a separate
 * finish callback.
 */
package com.soltelor.lvliao.widget.timer;

/**
 * Function: 自定义定时器的回调
 */

public interface DownTimerListener {
    public void onTick(long millisUntilFinished);
    public void onFinish();
}
