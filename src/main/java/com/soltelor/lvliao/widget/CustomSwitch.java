/*
 * Holds one boolean and draws it. onMeasure asks for 44×24 dp, and onDraw fills the whole view
 * with a pill-shaped track in one of two colours and a white thumb at its left or right end.
 * Nothing here reacts to touch, so the owner changes the state through setChecked.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb; its owner sets and reads the state
 * (setChecked, getChecked).
 */
public class CustomSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public CustomSwitch(Context context) {
        this(context, null);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param animate kept for the callers; the state is drawn at once
     */
    public void setChecked(boolean checked, boolean animate) {
        // animate is not read; invalidate redraws the new state on the next frame.
        this.checked = checked;
        invalidate();
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size given by the parent and caps the size at an at-most
        // limit; example: at density 2 the wanted size is 88×48 px.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? Color.parseColor("#683CF5") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // Example at height 48: radius is 24 and the thumb has radius 22, so a 2 px rim of track
        // shows round it; its centre is at x 24 when off and at width−24 when on.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
