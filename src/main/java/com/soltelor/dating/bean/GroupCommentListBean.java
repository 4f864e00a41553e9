/*
 * Models a list of group comments. getData returns the entries, each with an author id, text, an
 * anonymity marker, creation time, like count and flag, author profile, an optional reply and
 * attached images. Only giveCount and isGive have setters, so once the list is loaded a caller can
 * update an entry's like state in place while every other field stays as received.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团评价列表
 */
public class GroupCommentListBean implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String userId;
        private String content;
        /**
         * anonymous is a String, not a boolean, and this class does not interpret the text it
         * holds.
         */
        private String anonymous;
        private String createTime;
        /**
         * giveCount is an int that starts at 0. When the like state changes, callers must update
         * it and isGive separately, because they are two fields and nothing keeps them in step.
         */
        private int giveCount;
        private String isGive;
        private UserInfo userInfo;
        /**
         * A single reply object, not a list. It is null when no reply was supplied, so check it
         * before calling getContent.
         */
        private LlSpellgroupCommentReply llSpellgroupCommentReply;
        private List<LlSpellgroupCommentImgList> llSpellgroupCommentImgList;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGiveCount() {
            return giveCount;
        }

        public void setGiveCount(int giveCount) {
            this.giveCount = giveCount;
        }

        public String getIsGive() {
            return isGive;
        }

        public void setIsGive(String isGive) {
            this.isGive = isGive;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public LlSpellgroupCommentReply getLlSpellgroupCommentReply() {
            return llSpellgroupCommentReply;
        }

        public List<LlSpellgroupCommentImgList> getLlSpellgroupCommentImgList() {
            return llSpellgroupCommentImgList;
        }

        public static class UserInfo implements Serializable {
            private String avatar;
            private String nickName;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }
        }

        public static class LlSpellgroupCommentReply implements Serializable {
            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class LlSpellgroupCommentImgList implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
