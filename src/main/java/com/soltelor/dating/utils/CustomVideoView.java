/*
 * Replaces VideoView's own size calculation with the size the parent allows.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the space its layout gives it instead of keeping the video's aspect
 * ratio (the login screen's background video).
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 returns the spec's size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED; an exact 1080 by 1920 spec measures 1080 by 1920 whatever the video's
        // shape.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
