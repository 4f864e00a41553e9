/*
 * Resolves app-specific folders and writes bitmaps. Both folder lookups prefer the external app
 * folder, fall back to internal storage when that is unavailable, and create the folder if it is
 * missing.
 */
package com.soltelor.visa.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.soltelor.visa.base.CSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：应用自己的保存目录、图片保存
 */
public class FileUtils {

    /**
     * 应用的文件目录（外部私有目录可用时用它，否则用内部目录）
     */
    public static File getSaveDir() {
        return getSaveDir(CSApplication.getContext());
    }

    private static File getSaveDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSaveFile(Context context, String fileName) {
        // Only builds the path; no file is created.
        return new File(getSaveDir(context), fileName);
    }

    /**
     * 网址对应的本地图片路径：图片目录下，以网址最后一段为文件名
     */
    public static String getPicturesPath(String url) {
        Context context = CSApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Example: a url ending in "/img/b.jpg?x=1" maps to "b.jpg"; two urls with the same last
        // segment share one file.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            // A url with no path segment falls back to its hash code, which can be negative,
            // giving a name such as "-12345".
            name = String.valueOf(url.hashCode());
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 把图片按 PNG 存到 path；recycle 为 true 时存完回收图片
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are made first so FileOutputStream can open the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value; the method returns compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            // In finally, so with recycle true the bitmap is recycled whether the save worked or
            // not, and callers must not use it afterwards.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
