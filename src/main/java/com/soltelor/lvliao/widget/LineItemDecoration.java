/*
 * Only passes its three arguments on to SimpleDividerDecoration, which draws the line.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;

/**
 * A line under each item: the same divider as SimpleDividerDecoration (colour and height resources).
 */
public class LineItemDecoration extends SimpleDividerDecoration {

    public LineItemDecoration(Context context, int dividerColorResId, int dividerHeightResId) {
        super(context, dividerColorResId, dividerHeightResId);
    }
}
