/*
 * Rotates camera bitmaps and writes bitmaps to files as JPEG; both methods pass a null bitmap
 * through without failing.
 */
package com.soltelor.visa.temp;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns and saves the camera's pictures.
 */
public class BitmapUtils {

    /** The picture turned by the camera's sensor angle plus 90 degrees (portrait). */
    public static Bitmap setTakePicktrueOrientation(int cameraAngle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Example: a sensor angle of 90 turns the picture 180 degrees, and 0 turns it 90; the
        // rotated result is a new bitmap sized to the turned picture.
        matrix.postRotate(cameraAngle + 90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // A null bitmap returns at once and leaves any file at path as it was.
        if (bitmap == null) {
            return;
        }
        // Overwrites path at JPEG quality 90; the stream is closed even when compress fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
