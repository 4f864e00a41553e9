/*
 * A small view that fills a triangle pointing up or down in a configurable colour. onMeasure
 * stores the measured size in the width and height fields, and drawTriangle builds the path from
 * those fields on each draw. setUpDown and setPaintColor change the state and request a redraw.
 */
package com.soltelor.visa.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.soltelor.lvliao.R;
import com.soltelor.visa.utils.CsUtil;

public class SanJiaoView extends View {
    /**
     * Defaults of 20 dp by 6 dp; field initializers run before the constructor body, so CsUtil
     * must be usable at that point.
     */
    private int  width = CsUtil.dp2px(20);
    private int  height = CsUtil.dp2px(6);
    int paintColor =  CsUtil.getColor(R.color.main_sanjiao);
    boolean isUp = true;
    private Paint whitePaint;
    private Paint sanjiaoPaint;
    private Path path;
    private Path path2;

    public SanJiaoView(Context context) {
        this(context,null);
    }

    public SanJiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        sanjiaoPaint = new Paint();
        sanjiaoPaint.setAntiAlias(true);
        sanjiaoPaint.setStyle(Paint.Style.FILL);

        path = new Path();
        path2 = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overwrites the fields with the measured size, so a later measure uses the previous
        // result as its default, and drawing always uses the latest measured size.
        width = measureLength(widthMeasureSpec, width);
        height = measureLength(heightMeasureSpec, height);
        setMeasuredDimension(width, height);
    }
    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of spec and default (spec 100 px,
     * default 60 px gives 60), and UNSPECIFIED takes the default.
     */
    private int measureLength(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);

                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sanjiaoPaint.setColor(paintColor);
        drawTriangle(canvas);
    }
    private void drawTriangle(Canvas canvas) {
        path.reset();
        // Up puts the apex at the top centre with the base along the bottom edge; down mirrors it,
        // with the base along the top.
        if (isUp) {
            path.moveTo(0, height);
            path.lineTo(width / 2, 0);
            path.lineTo(width, height);
        } else {
            path.moveTo(0, 0);
            path.lineTo(width / 2, height);
            path.lineTo(width, 0);
        }
        path.close();

        canvas.drawPath(path, sanjiaoPaint);
    }

    public void setUpDown(boolean up){
        isUp = up;
        invalidate();
    }
    public void setPaintColor(int color){
        paintColor = color;
        invalidate();
    }

}
