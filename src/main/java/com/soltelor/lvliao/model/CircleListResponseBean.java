/*
 * Carries a result code, a message and a list of circle entries, each holding a name, several
 * counts, a cover, a description, chat fields and a type. The code and message sit beside data at
 * the top level, so a caller can read them before touching the list; no meaning for any code value
 * is fixed here. All members are plain accessors with no validation or conversion.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * Description: 圈子列表
 */
public class CircleListResponseBean {

    /**
     * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so a missing list and an empty list are different states.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Only id and showUserCount are kept as int. The other counts, such as employCount and
         * showCount, are Strings and must be parsed before arithmetic, which fails on null or
         * non-numeric text.
         */
        private int id;
        private String gambitName;
        private String employCount;
        private String employUserCount;
        /**
         * Stored as a String rather than a boolean, so callers compare text; no set of allowed
         * values is defined here.
         */
        private String isDelete;
        private String coverUrl;
        private String description;
        private String groupChat;
        private String tid;
        private String showCount;
        /**
         * Unlike showCount beside it, this count is an int and defaults to 0 when unset.
         */
        private int showUserCount;
        private String unreadEmployCount;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGambitName() {
            return gambitName;
        }

        public void setGambitName(String gambitName) {
            this.gambitName = gambitName;
        }

        public String getEmployCount() {
            return employCount;
        }

        public void setEmployCount(String employCount) {
            this.employCount = employCount;
        }

        public String getEmployUserCount() {
            return employUserCount;
        }

        public void setEmployUserCount(String employUserCount) {
            this.employUserCount = employUserCount;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getGroupChat() {
            return groupChat;
        }

        public void setGroupChat(String groupChat) {
            this.groupChat = groupChat;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getShowCount() {
            return showCount;
        }

        public void setShowCount(String showCount) {
            this.showCount = showCount;
        }

        public int getShowUserCount() {
            return showUserCount;
        }

        public void setShowUserCount(int showUserCount) {
            this.showUserCount = showUserCount;
        }

        public String getUnreadEmployCount() {
            return unreadEmployCount;
        }

        public void setUnreadEmployCount(String unreadEmployCount) {
            this.unreadEmployCount = unreadEmployCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
