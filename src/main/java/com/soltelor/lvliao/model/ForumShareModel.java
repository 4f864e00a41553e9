/*
 * Holds one page of share entries as a status code, a message and a list. Each entry pairs the
 * sharing user's id, nickname, avatar and sex with a type, a tradeId and a time. All entry fields
 * are strings with a getter and a setter, and nothing is checked or derived here.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/** The shares of the user's posts, routes and requests (interaction inbox). */

public class ForumShareModel {
    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list.
     */
    private List<ShareLog> data;

    public static class ShareLog {
        private String id;
        private String userId;
        private String userNickName;
        private String userAvatar;
        private String userSex;
        /**
         * Kept as a string, unlike the int type in LikeMeDynamicModel.LikeMeDynamic, so comparing
         * the two needs a conversion.
         */
        private String type;
        /**
         * Stored as given; nothing here links it to type or checks that it is present.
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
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

    public List<ShareLog> getData() {
        return data;
    }

    public void setData(List<ShareLog> data) {
        this.data = data;
    }
}
