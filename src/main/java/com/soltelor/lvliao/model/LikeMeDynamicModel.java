/*
 * Holds one page of entries as a status code, a message and a list. Each entry carries a user's
 * id, two nickname fields, avatar and sex, and a post's url and description. It also carries an
 * int type, a tradeId and a time. Every field has a getter and a setter, and nothing is checked or
 * derived here.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/** The praises of the user's posts, and the new posts of those the user follows (interaction inbox). */

public class LikeMeDynamicModel {
    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list.
     */
    private List<LikeMeDynamic> data;

    public static class LikeMeDynamic {
        private String id;
        private String userId;
        /**
         * userNickName and userNick are two separate fields; nothing copies one into the other, so
         * a value set in one is not seen through the other.
         */
        private String userNickName;
        private String userNick;
        private String userAvatar;
        private String userSex;
        private String url;
        private String description;
        /**
         * An int, so 0 when unset. Elsewhere in these models type is a string, as in
         * ForumShareModel.ShareLog.
         */
        private int type;
        /**
         * A string even though type is an int; nothing here checks the two together.
         */
        private String tradeId;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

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

    public List<LikeMeDynamic> getData() {
        return data;
    }

    public void setData(List<LikeMeDynamic> data) {
        this.data = data;
    }
}
