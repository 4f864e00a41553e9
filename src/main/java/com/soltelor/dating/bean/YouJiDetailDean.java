/*
 * Models one comment detail: a Data record with the comment's id, text and time, its author as
 * Info, a list of image entries and a list of replies, each reply with its own text, time and
 * author. Every class is Serializable and exposes only getters, so the whole tree can pass through
 * Java serialization once filled from outside.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局评价详情
 */
public class YouJiDetailDean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String content;
        private String createTime;
        /**
         * Data.Info has avatar and nick name but no id; a reply's author uses a different Info
         * type that also carries an id.
         */
        private Info info;
        /**
         * Both lists are returned as the stored objects, not copies, and are null when never set,
         * so check them before iterating.
         */
        private List<LlAameetCommentImgList> llAameetCommentImgList;
        private List<LlAameetCommentReplyList> llAameetCommentReplyList;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Info getInfo() {
            return info;
        }

        public List<LlAameetCommentImgList> getLlAameetCommentImgList() {
            return llAameetCommentImgList;
        }

        public List<LlAameetCommentReplyList> getLlAameetCommentReplyList() {
            return llAameetCommentReplyList;
        }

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

        public static class LlAameetCommentReplyList implements Serializable {
            private String content;
            private String createTime;
            /**
             * Inside this reply class the simple name Info resolves to
             * LlAameetCommentReplyList.Info, not Data.Info, because the inner declaration shadows
             * the outer one.
             */
            private Info info;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Info getInfo() {
                return info;
            }

            public static class Info implements Serializable {
                private int id;
                private String avatar;
                private String nickName;

                public int getId() {
                    return id;
                }

                public String getAvatar() {
                    return avatar;
                }

                public String getNickName() {
                    return nickName;
                }
            }
        }
    }
}
