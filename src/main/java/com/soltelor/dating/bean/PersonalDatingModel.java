/*
 * Holds one meeting's full detail as a read-only tree: Data wraps a single Aameet, and Aameet
 * holds the meeting's own fields plus a ChatUser with a tid, a list of image URLs, a list of
 * sign-up entries and a list of comments. Sign-up entries reuse InfoBean for the user, while
 * comments use their own nested Info and their own image list. Nothing here sets a value, so
 * absent parts read as 0, 0.0 or null, and callers null-check each level (data, aameet, each list)
 * before going deeper.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局详情
 */
public class PersonalDatingModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Aameet aameet;

        public Aameet getAameet() {
            return aameet;
        }

        /**
         * Every other field of the detail sits on this one object, so a null aameet leaves nothing
         * to read.
         */
        public static class Aameet implements Serializable {
            private int id;
            private String title;
            /**
             * state, isCreate and joinGroupChat are strings, not enums or booleans; nothing here
             * checks which values are allowed.
             */
            private String state;
            private String isCreate;
            private String createBy;
            private String createByImg;
            private String coverUrl;
            /**
             * All four time fields are raw strings and are never parsed or ordered here; for
             * example, closingDate is not checked against startTime.
             */
            private String startTime;
            private String showStartDate;
            private String showEndDate;
            private String closingDate;
            private String collectionPlace;
            private String destination;
            private String routeIntroduce;
            /**
             * Defaults to 0.0 when absent.
             */
            private double cost;
            private String costIntroduce;
            /**
             * numberLimit is an int but minimumNumberLimit is a String, so comparing them needs a
             * parse first; Integer.parseInt throws NumberFormatException on null or non-numeric
             * text.
             */
            private int numberLimit;
            private String minimumNumberLimit;
            /**
             * salesCount and commTotal are stored counts, not list sizes: a commTotal of 12 with
             * only 3 entries in llAameetCommentList is representable, so use the count field when
             * showing a total.
             */
            private int salesCount;
            private int commTotal;
            private String joinGroupChat;
            /**
             * May be null; check it before calling getTid().
             */
            private ChatUser chatUser;
            private List<AameetImgList> aameetImgList;
            /**
             * Elements hold an InfoBean, which has setters, so unlike the rest of this tree a
             * sign-up entry's user fields can be changed in place.
             */
            private List<LlAameetOrderList> llAameetOrderList;
            private List<LlAameetCommentList> llAameetCommentList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getState() {
                return state;
            }

            public String getIsCreate() {
                return isCreate;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateByImg() {
                return createByImg;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getShowStartDate() {
                return showStartDate;
            }

            public String getShowEndDate() {
                return showEndDate;
            }

            public String getClosingDate() {
                return closingDate;
            }

            public String getCollectionPlace() {
                return collectionPlace;
            }

            public String getDestination() {
                return destination;
            }

            public String getRouteIntroduce() {
                return routeIntroduce;
            }

            public double getCost() {
                return cost;
            }

            public String getCostIntroduce() {
                return costIntroduce;
            }

            public int getNumberLimit() {
                return numberLimit;
            }

            public String getMinimumNumberLimit() {
                return minimumNumberLimit;
            }

            public int getSalesCount() {
                return salesCount;
            }

            public int getCommTotal() {
                return commTotal;
            }

            public String getJoinGroupChat() {
                return joinGroupChat;
            }

            public ChatUser getChatUser() {
                return chatUser;
            }

            public List<AameetImgList> getAameetImgList() {
                return aameetImgList;
            }

            public List<LlAameetOrderList> getLlAameetOrderList() {
                return llAameetOrderList;
            }

            public List<LlAameetCommentList> getLlAameetCommentList() {
                return llAameetCommentList;
            }

            public static class ChatUser implements Serializable {
                private String tid;

                public String getTid() {
                    return tid;
                }
            }

            public static class AameetImgList implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }

            public static class LlAameetOrderList implements Serializable {
                private String createTime;
                /**
                 * The same InfoBean type used elsewhere, so code that handles InfoBean works on it
                 * directly.
                 */
                private InfoBean info;

                public String getCreateTime() {
                    return createTime;
                }

                public InfoBean getInfo() {
                    return info;
                }
            }

            public static class LlAameetCommentList implements Serializable {
                private String content;
                private String createTime;
                /**
                 * A separate nested type, not InfoBean: only avatar and nickname, and no setters.
                 */
                private Info info;
                /**
                 * Each comment holds its own image list, apart from the meeting-level
                 * aameetImgList.
                 */
                private List<LlAameetCommentImgList> llAameetCommentImgList;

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
    }
}
