/*
 * Holds one page of announcements. Each carries an id, title, description, a jump flag with its
 * url, and a read flag. Only the read flag can be changed after loading.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * Description: 公告列表 (one page of announcements)
 */
public class NoticeModel {
    /**
     * code and message have no accessors, so only direct field access reads them.
     */
    private int code;
    private String message;
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public static class Notice {
        private String id;
        private String title;
        private String description;
        /**
         * jump and jumpUrl are independent; nothing here checks that jumpUrl is set when jump is
         * true.
         */
        private boolean jump;
        private String jumpUrl;
        /**
         * Has a setter, so a notice can be marked read in place.
         */
        private boolean read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public boolean isJump() {
            return jump;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
