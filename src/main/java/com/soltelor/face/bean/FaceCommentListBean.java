/*
 * Wraps a list of comment records, each with buyer id, avatar, nick name, time, tags and text, all
 * as strings; only getters exist, so the values come from outside this class. Data is Serializable
 * while the wrapper is not.
 */
package com.soltelor.face.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 服务评价列表
 */
public class FaceCommentListBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * A String, not a boolean, so this class does not decide which values mean anonymous.
         */
        private String anonymous;
        private String buyUserId;
        private String buyUserAvatar;
        private String buyUserNickName;
        private String commentTime;
        private String tags;
        private String comment;

        public String getAnonymous() {
            return anonymous;
        }

        public String getBuyUserId() {
            return buyUserId;
        }

        public String getBuyUserAvatar() {
            return buyUserAvatar;
        }

        public String getBuyUserNickName() {
            return buyUserNickName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getTags() {
            return tags;
        }

        public String getComment() {
            return comment;
        }
    }
}
