package com.soltelor.visa.camera;

import android.content.res.AssetManager;

/**
 * Stand-in for the vendor's native ID-card quality library (a .so that cannot be had here). It
 * reports the library as not loaded, so CameraNativeHelper's callers hear error 10; the other
 * members answer as an uninitialised library does.
 */
public class IDcardQualityProcess {
    private static final IDcardQualityProcess instance = new IDcardQualityProcess();
    private static final Throwable loadSoException = new UnsatisfiedLinkError("native ID-card quality library not present");

    public static IDcardQualityProcess getInstance() {
        return instance;
    }

    public static Throwable getLoadSoException() {
        return loadSoException;
    }

    public static int init(String token) {
        return -1;
    }

    public int idcardQualityInit(AssetManager assetManager, String modelDir) {
        return -1;
    }

    public void releaseModel() {
    }
}
