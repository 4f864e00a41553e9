/*
 * Overrides the height measure and, when built from XML, turns off nested scrolling so the
 * scrolling parent takes the gestures.
 */
package com.soltelor.dating.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView inside a scrolling page: it measures all its rows and leaves the scrolling to the
 * page.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor turns nested scrolling off; a view made with the one-argument
        // constructor keeps it on.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by AT_MOST 536870911 (Integer.MAX_VALUE >> 2),
        // which fits the 30 size bits of a MeasureSpec, so the list can grow to the full height of
        // its rows.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
