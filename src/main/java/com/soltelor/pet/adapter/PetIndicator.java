/*
 * A banner indicator whose three-argument constructor sets a 10dp centered text size and a 30 by
 * 15dp size with a 20dp radius.
 */
package com.soltelor.pet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

public class PetIndicator extends BaseIndicator {

    private int width,height,radius;

    public PetIndicator(Context context) {
        super(context);
    }

    public PetIndicator(Context context, AttributeSet attrs) {
        // Calls super directly instead of the three-argument constructor, so instances built this
        // way keep width, height and radius at 0 and the default paint.
        super(context,attrs);
    }

    public PetIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mPaint.setTextSize(BannerUtils.dp2px(10));
        mPaint.setTextAlign(Paint.Align.CENTER);
        width = BannerUtils.dp2px(30);
        height = BannerUtils.dp2px(15);
        radius = BannerUtils.dp2px(20);
    }
}
