// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): the image view of the full-screen
// image viewer; it shows the whole picture fitted and centred.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike PhotoView, there is no pinch-zoom, double-tap zoom or panning.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
