/*
 * Contract for giving a window's status bar a color.
 */
package com.tellerex.yyblib.util.tatusbar;

import android.view.Window;

/**
 * Des : 设置状态栏接口类
 */
interface IStatusBar {
    void setStatusBarColor(Window window, int statusColor);
}
