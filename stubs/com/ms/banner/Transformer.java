// Stand-in for the com.ms.banner library (com.ms.banner.Transformer): the page change animations a Banner
// can use, as ViewPager page transformers.
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {

    /** The page leaving or entering shrinks towards 85% as it moves away from the centre. */
    public static final ViewPager.PageTransformer Scale = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };

    private Transformer() {
    }
}
