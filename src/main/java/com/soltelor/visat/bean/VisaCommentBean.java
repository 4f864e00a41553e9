/*
 * Gson target for an answer about reviews: data is a list of entries, each with the reviewer,
 * time, text, score, reply and a list of picture URLs, all read only through getters.
 */
package com.soltelor.visat.bean;

import java.util.List;

/**
 * A page of a visa's reviews with their pictures.
 */
public class VisaCommentBean {
    /**
     * Null when the answer has no data field.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String userId;
        private String userAvatar;
        private String userNickName;
        private String createTime;
        private String reply;
        private String comment;
        /**
         * 0 when the answer gives no score.
         */
        private int score;
        /**
         * Filled from the JSON key "isAnonymity"; the getter is named isIsAnonymity.
         */
        private boolean isAnonymity;
        private List<CommentImgList> commentImgList;

        public String getUserId() {
            return userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReply() {
            return reply;
        }

        public String getComment() {
            return comment;
        }

        public int getScore() {
            return score;
        }

        public boolean isIsAnonymity() {
            return isAnonymity;
        }

        /**
         * Null, not an empty list, when the entry's answer has no commentImgList key.
         */
        public List<CommentImgList> getCommentImgList() {
            return commentImgList;
        }

        public static class CommentImgList {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
