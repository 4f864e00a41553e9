/*
 * Starts the ID-card quality engine on CameraThreadPool in three steps and reports failure through
 * CameraNativeInitCallback. The callback is called only on failure; release frees the loaded
 * model.
 */
package com.soltelor.visa.camera;

import android.content.Context;

public class CameraNativeHelper {
    public static void init(final Context ctx, final String token, final CameraNativeInitCallback cb) {
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Code 10 passes the library-load exception; codes 11 and 12 pass null.
                if (IDcardQualityProcess.getLoadSoException() != null) {
                    cb.onError(10, IDcardQualityProcess.getLoadSoException());
                    return;
                }
                if (IDcardQualityProcess.init(token) != 0) {
                    cb.onError(11, null);
                    return;
                }
                // Models load from the assets folder "models" only after init(token) has returned
                // 0.
                if (IDcardQualityProcess.getInstance().idcardQualityInit(ctx.getAssets(), "models") != 0) {
                    cb.onError(12, null);
                }
            }
        });


    }

    public static void release() {
        // Runs right away on the caller's thread, unlike init.
        IDcardQualityProcess.getInstance().releaseModel();
    }


    public interface CameraNativeInitCallback {
        public void onError(int errorCode, Throwable e);
    }
}
