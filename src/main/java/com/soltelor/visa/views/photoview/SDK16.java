/*
 * A static helper that posts a Runnable to run on the view's next animation frame.
 */
package com.soltelor.visa.views.photoview;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
