/*
 * A blank view that always measures to the status bar's height, with whatever width its parent
 * offers. The height spec is ignored, whatever its mode.
 */
package com.tellerex.yyblib.util.tatusbar;

import android.content.Context;
import android.view.View;

/**
 * A plain view exactly as tall as the status bar, coloured in its place.
 */
class StatusBarView extends View {

    StatusBarView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), StatusBarUtil.getStatusBarHeight(getContext()));
    }
}
