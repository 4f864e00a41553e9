/*
 * Supplies Glide-based image loading and tap handling for the NineGridLayout base class. A single
 * image is first decoded to a bitmap so its natural size can be read, capped at 600 on the longer
 * side, and handed to setOneImageLayoutParams before the bitmap is shown. Grid cells with several
 * images load straight into their views. Tapping any image opens SeeImageActivity with the whole
 * URL list and the tapped index.
 */
package com.soltelor.lvliao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class NineGridTestLayout extends NineGridLayout {
    protected static final int MAX_W_H_RATIO = 3;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {

        // Both load paths apply the same GlideRoundTransform with 16, so a lone image and grid
        // cells are styled alike.
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 16));

        // Loading as a bitmap into a CustomTarget, not into the view, gives access to the pixel
        // size before the view is sized.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {


                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        // Images no larger than 600 on both sides keep their own size
                        int scaleWidth = width;
                        int scaleHeight = height;

                        // Only the side above 600 is clamped, and the other side is divided by the
                        // same ratio to keep the aspect; e.g. 1200x400 gives ratio 2.00, so
                        // 600x200.
                        if (height <= 600 && width >  600){
                            // Locale.US forces a '.' separator so Float.valueOf can parse the
                            // formatted text; a comma locale would make it throw
                            // NumberFormatException.
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                            // The ratio is rounded to two decimals before use, e.g. 1000/600 =
                            // 1.6667 becomes 1.67, so a 1000x300 image gets height 300/1.67 = 179
                            // after int truncation.
                            String ss = df.format((float) width / 600.0);
                            float xx = Float.valueOf(ss);
                            scaleWidth = 600;
                            scaleHeight = (int) (height/xx);

                        }else if (height > 600 && width <= 600){
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                            String ss = df.format((float) height / 600.0);
                            float xx = Float.valueOf(ss);
                            scaleHeight = 600;
                            scaleWidth = (int) (width/xx);
                        }else if (height > 600 && width > 600){
                            if (height > width) {
                                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));


                                String ss = df.format((float) height / 600.0);
                                float xx = Float.valueOf(ss);

                                scaleHeight = 600;
                                scaleWidth = (int) (width/xx);


                            }else if (height == width){
                                scaleHeight = 600;
                                scaleWidth = 600;

                            }else if (height < width){

                                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

                                String ss = df.format((float) width / 600.0);
                                float xx = Float.valueOf(ss);
                                scaleWidth = 600;
                                scaleHeight = (int) (height/xx);

                            }
                        }


                        // The layout size is set before the bitmap so the view is measured at the
                        // scaled size rather than the bitmap's own.
                        setOneImageLayoutParams(imageView, scaleWidth, scaleHeight);
                        imageView.setImageBitmap(bitmap);

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {

        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 16));
        // The application context ties this request to the application's lifecycle rather than the
        // hosting screen's.
        Glide.with(Application.getContext()).load(url).apply(options).into(imageView);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // Passes the full list plus the tapped position so the viewer can open on that image and
        // page through the rest.
        SeeImageActivity.launch(mContext, urlList, i);
    }
}
