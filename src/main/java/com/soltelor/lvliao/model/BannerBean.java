/*
 * Wraps the banner list under data. Each Banner carries its cover and content addresses plus a
 * jump type and id, all strings filled only by reflection since there are no setters. Banner is
 * Serializable, so a single entry can be put in an Intent or Bundle.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 轮播图
 */
public class BannerBean {
    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public static class Banner implements Serializable {
        private String id;
        private String coverUrl;
        private String contentUrl;
        private String jumpType;
        private String jumpId;

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpId() {
            return jumpId;
        }
    }
}
