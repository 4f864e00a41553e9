/*
 * Draws a faint full ring and, on top of it, a white arc whose sweep is the progress share of 360
 * degrees, starting at twelve o'clock. Loading callbacks drive it: onLoading shows the view and
 * sets the progress, and onLoadSuccess fills the ring, then hides the view.
 */
package com.tellerex.yyblib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the loading progress (0 to 100). As an OnProgressListener it shows
 * while loading and hides once loaded.
 */
public class CircleProgressView extends View implements OnProgressListener {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0. invalidate then asks
        // for a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onLoading(int status) {
        setVisibility(VISIBLE);
        setProgress(status);
    }

    @Override
    public void onLoadSuccess() {
        setProgress(100);
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // ring inside the view's bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Progress 25 sweeps 360 * 25 / 100 = 90 degrees, from the top round to three o'clock. A
        // view that is not square draws an oval.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
