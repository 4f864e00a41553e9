/*
 * Holds a list of comments on an event. Each entry has the commenter, the comment text and its
 * times, a reply, an anonymity flag and images, all with getters only.
 */
package com.soltelor.pet.bean;

import java.util.List;

/**
 * Answer of pet/petActivityCommentList: the comments on a pet event, one per sign-up.
 */
public class PetCommentBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private long userId;
        private String userNickName;
        private String userAvatar;
        private String comment;
        /**
         * commentTime and createTime are separate strings, both kept exactly as received.
         */
        private String commentTime;
        private String createTime;
        private String replyContent;
        /**
         * The getter keeps the field's name, so it reads isIsAnonymity.
         */
        private boolean isAnonymity;
        /**
         * May be null rather than empty for a comment without pictures, since the field has no
         * initializer.
         */
        private List<ImgList> imgList;

        public long getUserId() {
            return userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public boolean isIsAnonymity() {
            return isAnonymity;
        }

        public List<ImgList> getImgList() {
            return imgList;
        }

        public static class ImgList {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
