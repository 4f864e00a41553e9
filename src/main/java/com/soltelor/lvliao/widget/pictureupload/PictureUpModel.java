/*
 * Has a single accessor, so any bean can be shown by the upload grid.
 */
package com.soltelor.lvliao.widget.pictureupload;

/**
 * 图片上传控件的一项：getImage() 交给 Glide 加载（本地路径或网址）
 */
public interface PictureUpModel {
    Object getImage();
}
