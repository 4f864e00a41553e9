/*
 * A two-level, read-only holder: getData() is null until the field is filled, and its getUrl()
 * gives the address.
 */
package com.soltelor.lvliao.model;

/**
 * Answer of common/uploadFile: where the uploaded file is served.
 */
public class LoadFileModel {
    private FileInfo data;

    public FileInfo getData() {
        return data;
    }

    public static class FileInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
