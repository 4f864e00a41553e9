/*
 * Colors the status bar on a window by turning on the translucent status flag and laying a tagged
 * view across the top of the decor view, whose background shows the given color. The tag lets
 * repeated calls find and recolor the same view, so only the first call creates and adds it. After
 * the view is in place, the window is handed to StatusBarUtil.internalSetFitsSystemWindows with
 * true.
 */
package com.tellerex.yyblib.util.tatusbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Des : 设置状态栏实现类
 *
 */

class StatusBarKitkatImpl implements IStatusBar {

    private static final String STATUS_BAR_VIEW_TAG = "ghStatusBarView";

    @Override
    public void setStatusBarColor(Window window, int statusColor) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // The lookup by tag is what keeps a second call from stacking a second colored view on the
        // decor view.
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView == null) {
            statusBarView = new StatusBarView(window.getContext());
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width and wrap height with top gravity pin the view to the top edge of the
            // decor view.
            layoutParams.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(layoutParams);
            decorView.addView(statusBarView);
        }
        statusBarView.setBackgroundColor(statusColor);
        StatusBarUtil.internalSetFitsSystemWindows(window, true);
    }
}
