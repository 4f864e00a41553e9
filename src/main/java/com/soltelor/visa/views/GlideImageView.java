/*
 * Clips the normal ImageView drawing to a path rebuilt on each draw from the view size and the
 * shape settings; both setters invalidate, so the next draw uses the new shape.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that clips what it shows: shape 1 a circle, shape 2 a rectangle with rounded
 * corners of the given radius (dp), 0 no clipping.
 */
public class GlideImageView extends AppCompatImageView {
    private int shapeType;
    private int radius;
    private final Path clip = new Path();

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType == 1 || shapeType == 2) {
            clip.reset();
            RectF bounds = new RectF(0, 0, getWidth(), getHeight());
            if (shapeType == 1) {
                // The circle is centred and its radius is half the shorter side, e.g. a 200×100
                // view gets radius 50 at (100, 50).
                clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                // radius is in dp: 8 at density 3 gives 24 px corners.
                float r = radius * getResources().getDisplayMetrics().density;
                clip.addRoundRect(bounds, r, r, Path.Direction.CW);
            }
            // Saving and restoring limits the clip to this drawing, so whatever is drawn on the
            // canvas afterwards is not clipped.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
