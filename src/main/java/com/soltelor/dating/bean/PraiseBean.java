/*
 * Holds a top-level list of comments. Each comment holds its text, a like count and flag, a nested
 * Info with avatar and nickname, and an image list. Only giveCount and isGive have setters, so a
 * comment's like state can be changed in place after loading while everything else stays as
 * filled.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局评价列表
 */
public class PraiseBean implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String userId;
        private String content;
        private String createTime;
        /**
         * giveCount (int) and isGive (String) are set separately, and nothing keeps them in step:
         * after setIsGive the caller also adjusts the count itself, e.g.
         * setGiveCount(getGiveCount() + 1) takes 4 to 5.
         */
        private int giveCount;
        private String isGive;
        private Info info;
        private List<LlAameetCommentImgList> llAameetCommentImgList;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGiveCount() {
            return giveCount;
        }

        /**
         * No bounds check, so a decrement from 0 stores -1.
         */
        public void setGiveCount(int giveCount) {
            this.giveCount = giveCount;
        }

        public String getIsGive() {
            return isGive;
        }

        public void setIsGive(String isGive) {
            this.isGive = isGive;
        }

        public Info getInfo() {
            return info;
        }

        public List<LlAameetCommentImgList> getLlAameetCommentImgList() {
            return llAameetCommentImgList;
        }

        /**
         * A separate nested type from InfoBean, with no id and no setters.
         */
        public static class Info implements Serializable {
            private String avatar;
            private String nickName;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }
        }

        public static class LlAameetCommentImgList implements Serializable {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
