/*
 * Binds an already opened Camera to a SurfaceView: the holder callback starts the preview once the
 * surface exists and stops it when the surface goes. Opening and releasing the camera stay with
 * the owner, as CameraActivity does in onResume and onPause.
 */
package com.soltelor.visa.temp;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's live preview while its surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Nothing starts until the surface is created, so the view must be attached to a window
        // before the preview shows.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            // A fixed 90-degree turn for portrait screens, not taken from the camera's sensor
            // angle.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // By the time the surface goes, the owner may already have released the camera, which
            // makes stopPreview throw; that RuntimeException is caught here.
            camera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
