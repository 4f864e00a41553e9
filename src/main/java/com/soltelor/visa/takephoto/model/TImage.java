/*
 * Pairs a saved picture's path with an optional compressed-copy path, as TakePhotoActivity hands
 * them to its subclass.
 */
package com.soltelor.visa.takephoto.model;

/**
 * One taken or picked picture: the file it was saved to, and its compressed copy if one was made.
 */
public class TImage {
    private final String originalPath;
    private String compressPath;

    /**
     * TakePhotoActivity passes the absolute path finish returned, after any crop was written back
     * into that file.
     */
    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
