/*
 * setViewPager takes a snapshot of the page count and current page, and listens for page changes
 * to move the highlight. onMeasure sizes the view from the count, and onDraw paints one circle per
 * page, using a dot size derived from the screen density.
 */
package com.soltelor.lvliao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled in the main colour.
 */
public class PageIndicator extends View {
    private static final float DOT_DP = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 6dp in pixels, for example 12px at density 2. Each dot gets a cell of 2 × dot, and its
     * radius is dot / 2.
     */
    private final float dot;
    private int count;
    private int current;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot = DOT_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        // The count is read once, so pages added to the adapter later show only after setViewPager
        // is called again. A pager with no adapter gives zero dots.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        // Each call adds another listener, so binding the same pager twice registers two
        // listeners.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        // The width depends on count, so the layout must be redone as well as the drawing.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. For example, 3 pages at density 2 give 12px dots, a width of
        // 72px and a height of 24px.
        setMeasuredDimension((int) (count * dot * 2), (int) (dot * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF683CF5 : 0xFFCCCCCC);
            // Centres fall at dot, 3·dot, 5·dot and so on, and a radius of dot / 2 leaves a gap of
            // one dot between neighbours.
            canvas.drawCircle(dot + i * dot * 2, dot, dot / 2, paint);
        }
    }
}
