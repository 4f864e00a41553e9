package com.soltelor.visa.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the square where the user touched and asks the camera to focus on that area.
 */
public class OverCameraView extends View {
    private static final int HALF_SIDE = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y) {
        touchFocusRect = new Rect((int) x - HALF_SIDE, (int) y - HALF_SIDE, (int) x + HALF_SIDE, (int) y + HALF_SIDE);
        invalidate();
        // The camera's focus area is in -1000..1000 over the sensor, which CameraPreview shows turned by 90
        // degrees: the sensor's x runs down the view's height and its y from the view's right to its left.
        int width = Math.max(getWidth(), 1), height = Math.max(getHeight(), 1);
        Rect area = new Rect(clamp(touchFocusRect.top * 2000 / height - 1000), clamp(1000 - touchFocusRect.right * 2000 / width),
                clamp(touchFocusRect.bottom * 2000 / height - 1000), clamp(1000 - touchFocusRect.left * 2000 / width));
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(area, 1000));
                parameters.setFocusAreas(areas);
                camera.setParameters(parameters);
            }
            isFoucuing = true;
            camera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
    }

    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null && isFoucuing) {
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
