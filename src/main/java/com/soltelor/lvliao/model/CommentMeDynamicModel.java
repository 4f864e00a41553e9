/*
 * Holds one page of entries as a status code, a message and a list, where each entry joins the
 * commenting user's id, nickname, avatar and sex to the post's url and description, plus the
 * comment text and its time. Both classes are plain mutable holders with one getter and one setter
 * per field, so nothing is checked or derived here.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/** The comments on the user's posts (interaction inbox). */

public class CommentMeDynamicModel {
    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list, not a copy, so changes made through it
     * show in the model.
     */
    private List<CommentMeDynamic> data;

    public static class CommentMeDynamic {
        private String id;
        private String userId;
        private String userNickName;
        private String userAvatar;
        /**
         * Kept as text, not as a number or enum, so whatever value arrives is stored unchanged.
         */
        private String userSex;
        private String url;
        private String description;
        private String comment;
        /**
         * A plain string; nothing here parses it or sorts entries by it.
         */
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

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

    public List<CommentMeDynamic> getData() {
        return data;
    }

    public void setData(List<CommentMeDynamic> data) {
        this.data = data;
    }
}
