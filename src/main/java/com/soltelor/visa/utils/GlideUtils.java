/*
 * Loads images with Glide into image views, or into a TextView background, always through the
 * application context. Each request sets one drawable as both placeholder and error. Overloads
 * without a resource id pass a default mipmap to the three-argument form. Avatar and radius
 * helpers then set a circle or rounded shape on a GlideImageView; other ImageViews keep their
 * shape. Also places compound drawables on a TextView and converts a Drawable to a Bitmap.
 */
package com.soltelor.visa.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.visa.views.GlideImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

public class GlideUtils {

    public static void setDrawableEvery(int resIds, TextView textView, int gravity) {
        // A resource id of 0 removes the drawables from all four sides.
        if (resIds == 0) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = Application.getContext().getResources().getDrawable(resIds);
            // setCompoundDrawables draws within the drawable's existing bounds, which start empty,
            // so they are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // LEFT, RIGHT and BOTTOM pick that side; any other gravity value, including TOP or 0,
            // puts the drawable on top.
            if (gravity == Gravity.LEFT) {
                textView.setCompoundDrawables(drawable, null, null, null);
            } else if (gravity == Gravity.RIGHT) {
                textView.setCompoundDrawables(null, null, drawable, null);
            } else if (gravity == Gravity.BOTTOM) {
                textView.setCompoundDrawables(null, null, null, drawable);
            } else {
                textView.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * 设置背景
     */
    public static void setDrawable(Object drawable, TextView text) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_eee6)//加载过程中显示的图片
                .error(R.drawable.shape_eee6)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(Application.getContext()).load(drawable).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The loaded Drawable becomes the view's background, not its image content.
                text.setBackground(resource);
            }
        });

    }

    /**
     * 设置图片（正常）
     *
     * @param drawable
     * @param image
     */
    public static void setGlide(Object drawable, final ImageView image) {
        setGlide(drawable, R.mipmap.default_image, image);
    }

    /**
     * 设置图片
     */
    public static void setGlide(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(Application.getContext()).load(drawable).apply(options).into(image);
    }
    /**
     * 设置图片（圆角）
     */
    public static void setGlideRound(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId);//url为空或加载失败后显示
        // The corners are cut into the decoded image by a transform with a value of 8, unlike
        // setRadius, where the view clips; no disk cache strategy is set, so Glide's default
        // applies.
        RequestOptions options1=options.transform(new GlideRoundTransform(Application.getContext(), 8));
        Glide.with(Application.getContext()).load(drawable).apply(options1).into(image);
    }
    /**
     * 设置头像
     *
     * @param drawable
     * @param image
     */
    public static void setAvatar(Object drawable, final ImageView image) {
        setAvatar(drawable, R.mipmap.default_avatar, image);
    }

    /**
     * 设置头像（圆形）
     */
    public static void setAvatar(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸
        Glide.with(Application.getContext()).load(drawable).apply(options).into(image);
        // The shape is set right after into() starts the request, not when the image arrives, and
        // it only takes effect for a GlideImageView.
        setCircleImage(image);
    }

    /**
     * 设置瞬时的图片（本地图片更换不影响）
     */
    public static void setPrivate(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)//缓存修改后图片
                .signature(new ObjectKey(System.currentTimeMillis()));//相当于清空缓存
        Glide.with(Application.getContext()).load(drawable).apply(options).into(image);
        setCircleImage(image);
    }

    /**
     * 设置图片（边变弧）
     */
    public static void setRadius(Object drawable, ImageView image) {
        setRadius(drawable, R.mipmap.default_image, image);
    }

    public static void setRadius(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//缓存修改后图片
        Glide.with(Application.getContext()).load(drawable).apply(options).into(image);
        // The view rounds the corners here with radius 10, so the cached image itself stays
        // square.
        setRadiusImage(image, 10);//自定义扣圆角
    }

    /**
     * This is the same request and radius as the three-argument setRadius.
     */
    public static void setRadiusNONE(Object drawable, Integer resId, ImageView image) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)//加载过程中显示的图片
                .error(resId)//url为空或加载失败后显示
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//缓存修改后图片
        Glide.with(Application.getContext()).load(drawable).apply(options).into(image);
        setRadiusImage(image, 10);//自定义扣圆角
    }


    /**
     * 设置为圆角形状
     */
    private static void setRadiusImage(ImageView image, int radius) {
        // Shape type 2 with a radius gives rounded corners and 1 gives a circle; the numbers go to
        // GlideImageView unchanged.
        if (image instanceof GlideImageView) {
            GlideImageView glideImage = (GlideImageView) image;
            glideImage.setShapeType(2);
            glideImage.setRadius(radius);
        }
    }

    private static void setCircleImage(ImageView image) {
        if (image instanceof GlideImageView) {
            GlideImageView glideImage = (GlideImageView) image;
            glideImage.setShapeType(1);
        }
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, returns null
        // because there is no size for the bitmap.
        if (width > 0 && height > 0) {
            // Non-opaque drawables need ARGB_8888 to keep alpha; opaque ones use RGB_565 at half
            // the memory per pixel.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            // The bounds cover the whole bitmap so that draw fills the canvas; this also changes
            // the bounds of the drawable passed in.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

}
