/*
 * RecyclerView decoration that reserves dividerHeight pixels below each item and paints a colored
 * bar in that gap. Color, height and optional side insets are resolved from resource IDs once in
 * the constructor; the shorter constructors delegate with no insets and hideEndLine false unless
 * given. onDraw spans each bar from the parent's padded left edge plus leftPadding to its padded
 * right edge minus rightPadding.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private int leftPadding;
    private int rightPadding;
    private Paint dividerPaint = new Paint();
    private int dividerHeight;
    private boolean hideEndLine;

    public SimpleDividerDecoration(Context context, int dividerColorResId,
                                   int dividerHeightResId) {
        this(context, dividerColorResId, dividerHeightResId, false, 0, 0);
    }

    public SimpleDividerDecoration(Context context, int dividerColorResId,
                                   int dividerHeightResId, boolean hideEndLine) {
        this(context, dividerColorResId, dividerHeightResId, hideEndLine, 0, 0);
    }

    public SimpleDividerDecoration(Context context, int dividerColorResId,
                                   int dividerHeightResId, int leftPaddingResId, int rightPaddingResId) {
        this(context, dividerColorResId, dividerHeightResId, false, leftPaddingResId, rightPaddingResId);
    }

    public SimpleDividerDecoration(Context context, int dividerColorResId,
                                   int dividerHeightResId, boolean hideEndLine, int leftPaddingResId, int rightPaddingResId) {
        dividerPaint.setColor(context.getResources().getColor(dividerColorResId));
        dividerHeight = context.getResources().getDimensionPixelSize(dividerHeightResId);
        this.hideEndLine = hideEndLine;

        // A resource ID of 0 means no inset, so callers pass 0 instead of a dimension resource.
        leftPadding = leftPaddingResId == 0 ? 0 : context.getResources().getDimensionPixelSize(leftPaddingResId);
        rightPadding = rightPaddingResId == 0 ? 0 : context.getResources().getDimensionPixelSize(rightPaddingResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets the bottom gap, so with hideEndLine the space stays
        // but is left unpainted.
        outRect.bottom = dividerHeight;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, so bars are drawn just for items currently laid out,
        // not for every adapter position.
        int listCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + leftPadding, right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        int bottom, top = 0;
        int _l = 0;
        // With hideEndLine the loop stops one short, skipping the last attached child; e.g. 8
        // children draw 7 bars.
        if (hideEndLine) {
            _l = 1;
        }
        for (int i = 0; i < listCount - _l; i++) { // hideEndLine 时最后一条线隐藏
            // Each bar fills the offset gap from the child's bottom edge down by dividerHeight
            // pixels.
            bottom = parent.getChildAt(i).getBottom();
            top = bottom + dividerHeight;
            c.drawRect(left, bottom, right, top, dividerPaint);
        }

    }
}
