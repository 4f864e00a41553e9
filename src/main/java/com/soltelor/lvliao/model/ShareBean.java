/*
 * A read-only holder whose data gives the title, extra title, description, image url, link and
 * user score to show when one item is shared.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

/**
 * Answer of the share call: what a share of one item shows on the chosen platform.
 */
public class ShareBean {

    private AppShare data;

    public AppShare getData() {
        return data;
    }

    /**
     * Serializable, unlike ShareBean, so only this inner object can go through Java serialisation.
     */
    public static class AppShare implements Serializable {
        private String title;
        private String titleExt;
        private String description;
        private String imgUrl;
        private String shareUrl;
        /**
         * A string as received; nothing here parses it as a number.
         */
        private String userScore;

        public String getTitle() {
            return title;
        }

        public String getTitleExt() {
            return titleExt;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getUserScore() {
            return userScore;
        }
    }
}
