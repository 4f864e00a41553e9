/*
 * Makes a blurred copy of a bitmap. It shrinks the source to a sixteenth of the requested width
 * and height, runs RenderScript's intrinsic blur over the small copy, and returns that small
 * result. Callers reach the method through a lazily created singleton. Every RenderScript object
 * is created and destroyed within one call, so no state is kept between calls.
 */
package com.soltelor.lvliao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtil {

    /**
     * 图片缩放比例
     */
    private static final int BITMAP_SCALE = 16;

    //---------------------------------------------------
    // 单例
    //---------------------------------------------------
    private static BlurBitmapUtil sInstance = null;

    private BlurBitmapUtil() {

    }


    /**
     * Double-checked creation: the synchronized block runs only while sInstance is null. The inner
     * null test stops two threads that both passed the outer test from each building an instance.
     */
    public static BlurBitmapUtil instance() {
        if (null == sInstance) {
            synchronized (BlurBitmapUtil.class) {
                if (null == sInstance) {
                    sInstance = new BlurBitmapUtil();
                }
            }
        }

        return sInstance;
    }

    /**
     * The returned bitmap is the shrunken one, so its size is outWidth/16 by outHeight/16, not
     * outWidth by outHeight. The source's own aspect ratio is replaced by the requested one.
     */
    public  Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int outWidth, int outHeight) {
        // 计算图片缩小后的长宽
        int scaledWidth = outWidth / BITMAP_SCALE;
        // Integer division truncates: 1080 by 1920 gives 67 by 120. A requested side below 16
        // gives 0, and Bitmap.createScaledBitmap rejects a zero width or height with
        // IllegalArgumentException.
        int scaledHeight = outHeight / BITMAP_SCALE;

        // 将缩小后的图片做为预渲染的图片。
       Bitmap  inputBitmap = Bitmap.createScaledBitmap(image, scaledWidth, scaledHeight, false);
        // 创建一张渲染后的输出图片。
        Bitmap  outputBitmap = Bitmap.createBitmap(inputBitmap);

        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // 由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        // Both allocations have the same size because outputBitmap was copied from inputBitmap,
        // which the blur's forEach needs.
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        // 设置渲染的模糊程度, 25f是最大模糊度
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(blurRadius);
        }
        // 设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        // 将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);

        // 将输出内存中的数据复制到输出图片
        tmpOut.copyTo(outputBitmap);
        // Native allocations, the script and the RenderScript context are released on every call.
        // outputBitmap already holds the copied pixels, so it stays valid after this.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;

    }

}
