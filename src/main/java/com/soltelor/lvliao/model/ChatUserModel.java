/*
 * Holds a list of chat users in data, each with its own id, a userId and byUserId pair, a
 * nickname, an avatar and a cover address. Values pass through plain setters and getters with no
 * checks, so null, empty or duplicate entries reach callers exactly as they were set.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 会话消息用户
 */
public class ChatUserModel {

    /**
     * Null until setData is called, so iterating it before then throws NullPointerException.
     */
    private List<ChatUser> data;

    public static class ChatUser {
        private String id;
        private String userId;
        /**
         * Stored independently of userId; no check here makes the two match or differ.
         */
        private String byUserId;
        private String userNickName;
        private String userAvatar;
        private String userCoverUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setByUserId(String byUserId) {
            this.byUserId = byUserId;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserCoverUrl(String userCoverUrl) {
            this.userCoverUrl = userCoverUrl;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getByUserId() {
            return byUserId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserCoverUrl() {
            return userCoverUrl;
        }
    }

    public void setData(List<ChatUser> data) {
        this.data = data;
    }

    public List<ChatUser> getData() {
        return data;
    }
}
