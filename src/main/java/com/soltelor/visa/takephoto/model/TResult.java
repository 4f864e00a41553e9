/*
 * Wraps the list of images that one take or pick produced.
 */
package com.soltelor.visa.takephoto.model;

import java.util.ArrayList;

/**
 * The pictures one take or pick produced.
 */
public class TResult {
    private final ArrayList<TImage> images;

    /**
     * Keeps the given list itself, not a copy.
     */
    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
