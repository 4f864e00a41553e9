/*
 * Holds a list of Data entries, each an id, name and url, with setters so the code that keeps them
 * can build and replace the list; both levels are Serializable so the whole bean can go through
 * Java serialization.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 最近浏览（存于本地）
 */
public class SpBean implements Serializable {
    /**
     * getData returns this same list, so edits made through it change the bean; it is null until
     * setData is called.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String id;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
