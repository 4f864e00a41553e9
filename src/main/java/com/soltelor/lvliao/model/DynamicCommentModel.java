/*
 * Holds the comments of one dynamic as a status code, a message and a list of main comments. Each
 * main comment carries its author, text, time, its own praise count and flag, a comment count and
 * a list of replies. Each reply carries its author, text and time, the user it answers and its own
 * praise state. Only the entry types are Serializable, so a single comment with its replies can be
 * serialised but the outer answer cannot. Every field has a getter and a setter, and nothing here
 * checks or derives a value.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/** The comments of a dynamic (comment/list): each main comment with its replies. */

public class DynamicCommentModel {
    /**
     * An int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    /**
     * Null until set; the getter hands out this same list.
     */
    private List<DynamicComment> data;

    /**
     * Serializable, so a comment can go through Java serialisation as long as the list in
     * replyCommentList is itself of a serializable class.
     */
    public static class DynamicComment implements Serializable {
        private String id;
        private String dynamicId;
        private String userId;
        private String userNickName;
        private String userAvatar;
        private String comment;
        private String createTime;
        /**
         * praiseCount and praised are independent fields, and nothing here keeps them in step.
         * Code that toggles praised must also adjust the count itself: for example, 4 with praised
         * false becomes 5 with praised true.
         */
        private int praiseCount;
        private boolean praised;
        /**
         * A separate number from replyCommentList; nothing ties it to the list's size, so a count
         * of 12 can arrive alongside a shorter list.
         */
        private int commentCount;
        /**
         * Null until set; an entry with no replies can hold null here rather than an empty list.
         */
        private List<ReplyCommentList> replyCommentList;

        /**
         * One instance is one reply. Its praise state is separate from that of the main comment
         * holding it.
         */
        public static class ReplyCommentList implements Serializable {
            private String id;
            private String userId;
            private String userNickName;
            private String userAvatar;
            private String comment;
            private String createTime;
            /**
             * Kept apart from userId, so the reply's author and the user it answers are two
             * separate values; replyUserNickName is set separately and is not looked up from this
             * value.
             */
            private String replyUser;
            private String replyUserNickName;
            /**
             * Counted per reply, so praising a reply changes neither the main comment's
             * praiseCount nor its praised flag.
             */
            private int praiseCount;
            private boolean praised;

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

            public String getReplyUser() {
                return replyUser;
            }

            public void setReplyUser(String replyUser) {
                this.replyUser = replyUser;
            }

            public String getReplyUserNickName() {
                return replyUserNickName;
            }

            public void setReplyUserNickName(String replyUserNickName) {
                this.replyUserNickName = replyUserNickName;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public boolean isPraised() {
                return praised;
            }

            public void setPraised(boolean praised) {
                this.praised = praised;
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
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

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<ReplyCommentList> getReplyCommentList() {
            return replyCommentList;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show here.
         */
        public void setReplyCommentList(List<ReplyCommentList> replyCommentList) {
            this.replyCommentList = replyCommentList;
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

    public List<DynamicComment> getData() {
        return data;
    }

    public void setData(List<DynamicComment> data) {
        this.data = data;
    }
}
