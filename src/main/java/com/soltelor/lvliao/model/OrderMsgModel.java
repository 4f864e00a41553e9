/*
 * Holds one order message as a title, time, description, cover url and read flag, all read-only.
 * The outer class has no fields of its own and only scopes OrderMsg.
 */
package com.soltelor.lvliao.model;

/**
 * Description: 交易消息 (one page of order messages)
 */
public class OrderMsgModel {
    public static class OrderMsg {
        private String title;
        private String createTime;
        private String description;
        private String coverUrl;
        /**
         * No setter, so unlike InformModel and NoticeModel this read state cannot be changed in
         * place.
         */
        private boolean read;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isRead() {
            return read;
        }
    }
}
