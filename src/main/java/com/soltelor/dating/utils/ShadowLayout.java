/*
 * Sets a fixed elevation once, in the constructor, and changes nothing else about the frame.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame with a soft shadow under its content (the platform's elevation).
 */
public class ShadowLayout extends FrameLayout {
    private static final float ELEVATION_DP = 4;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp becomes pixels by density, for example 8 px at density 2.0; the platform draws the
        // shadow from the view's outline, which by default follows its background.
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
    }
}
