/*
 * Holds a list of follow relations in data. Each entry pairs one user's id, nickname, signature,
 * avatar and sex with the same details for a byUser, plus read, mutual-follow and follow flags.
 * The boolean fields keep an is prefix that their setters drop, so setRead, setEachFollow and
 * setFollow write isRead, isEachFollow and isFollow. Nothing is validated or derived.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 我的关注,粉丝model
 */
public class FollowUserModel {


    /**
     * Null until setData runs, so callers must check it before iterating.
     */
    private List<FollowUser> data;

    public static class FollowUser {

        private String userId;
        private String userNick;
        private String userSignature;
        private String userAvatar;
        private String byUserId;
        /**
         * Primitive booleans default to false, so an entry whose flags were never set reads as
         * unread, not mutual and not followed.
         */
        private boolean isRead;
        /**
         * Stored apart from isFollow; nothing here derives one flag from the other, so they can
         * hold different values.
         */
        private boolean isEachFollow;
        private String byUserNick;
        private String byUserAvatar;
        private String byUserSignature;
        /**
         * Sex is a free String for both sides, and no allowed values are checked here.
         */
        private String userSex;
        private String byUserSex;
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        /**
         * The parameter is named follow, but the field written is isFollow, which isFollow() reads
         * back.
         */
        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public void setUserSignature(String userSignature) {
            this.userSignature = userSignature;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setByUserId(String byUserId) {
            this.byUserId = byUserId;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public void setEachFollow(boolean eachFollow) {
            isEachFollow = eachFollow;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public String getUserSignature() {
            return userSignature;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getByUserId() {
            return byUserId;
        }

        public boolean isRead() {
            return isRead;
        }

        public boolean isEachFollow() {
            return isEachFollow;
        }

        public void setByUserNick(String byUserNick) {
            this.byUserNick = byUserNick;
        }

        public void setByUserAvatar(String byUserAvatar) {
            this.byUserAvatar = byUserAvatar;
        }

        public void setByUserSignature(String byUserSignature) {
            this.byUserSignature = byUserSignature;
        }

        public void setByUserSex(String byUserSex) {
            this.byUserSex = byUserSex;
        }

        public String getByUserNick() {
            return byUserNick;
        }

        public String getByUserAvatar() {
            return byUserAvatar;
        }

        public String getByUserSignature() {
            return byUserSignature;
        }

        public String getByUserSex() {
            return byUserSex;
        }
    }

    public void setData(List<FollowUser> data) {
        this.data = data;
    }

    public List<FollowUser> getData() {
        return data;
    }
}
