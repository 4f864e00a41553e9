/*
 * Holds one page of notifications, each with an id, title, description, an int type, a tradeId and
 * a read flag. Everything is read-only except the read flag.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * Description: 通知列表 (one page of the user's notifications)
 */
public class InformModel {
    /**
     * code and message have no accessors, so only code that uses the fields directly reads or
     * writes them.
     */
    private int code;
    private String message;
    private List<Notification> data;

    public List<Notification> getData() {
        return data;
    }

    public static class Notification {
        private String id;
        private String title;
        private String description;
        /** What the notification is about; InformActivity opens the screen of its type. */
        private int type;
        private String tradeId;
        /**
         * The only field with a setter, so a notification can be marked read in place without
         * fetching the page again.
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

        public int getType() {
            return type;
        }

        public String getTradeId() {
            return tradeId;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
