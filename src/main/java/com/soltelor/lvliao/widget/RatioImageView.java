/*
 * The view system calls setPressed as the touch state changes, so the alpha drops to 0.7 while
 * pressed and goes back to 1 on release or cancel.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture of a nine-grid: dims while pressed, so a tap shows.
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.7f : 1f);
    }
}
