/*
 * Wraps one picked LocalMedia for the upload widget. Through PictureUpModel it exposes the media's
 * local path as its image, and it keeps an int position that the caller sets.
 */
package com.soltelor.lvliao.model;

import com.luck.picture.lib.entity.LocalMedia;
import com.soltelor.lvliao.widget.pictureupload.PictureUpModel;

/**
 * Description: 图片上传控件里的一张图片/视频，position 为它的上传顺序
 */
public class PictureModel implements PictureUpModel {

    private LocalMedia localMedia;
    /**
     * 0 until setPosition is called, the same as the first slot.
     */
    private int position;

    public PictureModel(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    /**
     * Returns null instead of throwing when the object was built with a null LocalMedia.
     */
    public String getPath() {
        return localMedia == null ? null : localMedia.getPath();
    }

    /**
     * The PictureUpModel image is the same local path, so it is null exactly when getPath() is.
     */
    @Override
    public String getImage() {
        return getPath();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
