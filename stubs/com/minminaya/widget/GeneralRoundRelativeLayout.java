// Stand-in for GeneralRoundLayout (com.minminaya.widget.GeneralRoundRelativeLayout): a RelativeLayout that
// clips itself and its children to rounded corners.
package com.minminaya.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class GeneralRoundRelativeLayout extends RelativeLayout {

    /**
     * This radius is fixed for every instance, while the library reads it from a layout attribute,
     * which this stub ignores.
     */
    private static final float CORNER_RADIUS_DP = 8f;

    public GeneralRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
