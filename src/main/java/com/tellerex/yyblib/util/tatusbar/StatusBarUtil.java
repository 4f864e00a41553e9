/*
 * Adjusts the status bar through the activity's window. It can give the bar a solid colour with
 * the content below it, or make the bar transparent with the content laid out beneath it, and it
 * can switch between light and dark icons. When content runs beneath the bar, the padding and
 * margin helpers push a title view down by the bar height, which is read from the platform
 * resource.
 */
package com.tellerex.yyblib.util.tatusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, translucency and icon shade, and room for it above title bars.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar; the content stays below it.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because while it is set the system draws its own scrim
        // and ignores the colour. The draws-backgrounds flag lets the window paint the bar at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Lets the content draw beneath a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // The new flags are ORed into the current ones, so other UI flags, such as the light-icon
        // flag, survive. LAYOUT_STABLE keeps the insets the same whether the bars are shown or
        // not.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons, for a light bar.
     */
    public static void statusBarDarkMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light status bar icons, for a dark bar.
     */
    public static void statusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Only the light-icon bit is cleared, so the layout flags set by setTranslucentStatus stay
        // in place.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Pads the top of a title view by the status bar's height, for screens drawn beneath it.
     */
    public static void setStatusBarHeight(Activity activity, View view) {
        int height = getStatusBarHeight(activity);
        // The bar height is added to the existing padding, so calling this twice on one view
        // pushes it down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height grows with the padding. MATCH_PARENT and WRAP_CONTENT are negative
        // constants and are skipped, and a wrap-content view grows from the padding on its own.
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Moves a title view down by the status bar's height with its top margin.
     */
    public static void setTitleHeightMargin(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    /**
     * Sets fitsSystemWindows on the window's content view, so that it stays below the status bar.
     */
    public static void internalSetFitsSystemWindows(Window window, boolean fitSystemWindows) {
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View child = contentView == null ? null : contentView.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fitSystemWindows);
            // Asks for the insets to be dispatched again, so the changed flag applies to a view
            // that is already laid out.
            child.requestApplyInsets();
        }
    }

    static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's dimen resources; the result is 0 when no such
        // resource is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
