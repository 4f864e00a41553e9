/*
 * Describes one uploaded picture or video of a post: its url, a second image url, width, height,
 * duration, size, file type and order. Every value is a string. Only url can be read back through
 * a getter; the other fields can only be written, so they are read only by code that uses the
 * fields directly.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

/**
 * Description: 上传的图片/视频信息
 */
public class DynamicImgModel implements Serializable {
    private String url;
    private String imgUrl;
    /**
     * Width, height, duration and size are strings, so numbers must be turned into text before
     * they are set; for example, 1080 is set as "1080".
     */
    private String width;
    private String height;
    private String duration;
    private String size;
    private String fileType;
    /**
     * Kept as text; nothing here sorts items by it.
     */
    private String orderValue;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }
}
