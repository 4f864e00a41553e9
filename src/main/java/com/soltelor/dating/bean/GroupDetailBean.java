/*
 * Holds the detail of one group outing as a read-only tree: data wraps the outing
 * (llSpellgroupPlay) and its service staff list. The outing carries schedule, places, head-count
 * values, prices, a comment count and four lists: images, route images, sessions and comments. The
 * only setter is setSelect on a session, which lets a caller mark a session without altering any
 * received value.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团详情
 */
public class GroupDetailBean {
    /**
     * Every level below can be null, so walking from data to llSpellgroupPlay and then into a list
     * needs a null check at each step.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private LlSpellgroupPlay llSpellgroupPlay;
        /**
         * Staff entries carry nothing but a userId String.
         */
        private List<LlShopServiceList> llShopServiceList;

        public LlSpellgroupPlay getLlSpellgroupPlay() {
            return llSpellgroupPlay;
        }

        public List<LlShopServiceList> getLlShopServiceList() {
            return llShopServiceList;
        }

        public static class LlShopServiceList implements Serializable {
            private String userId;

            public String getUserId() {
                return userId;
            }
        }

        public static class LlSpellgroupPlay implements Serializable {
            /**
             * id is an int here while shopId and the session ids are Strings, so comparing ids
             * across these classes needs a conversion.
             */
            private int id;
            private String shopId;
            private String title;
            /**
             * state is kept as text, and this class does not interpret the codes it may hold.
             */
            private String state;
            /**
             * Times and dates are Strings with no parsing. Comparing them as text orders them
             * correctly only if every value uses the same fixed-width pattern.
             */
            private String startTime;
            private String closingDate;
            private String collectionPlace;
            private String destination;
            /**
             * numberLimit, minimumNumberLimit and orderTotal are ints that read 0 when absent, so
             * a limit of 0 cannot be told apart from a missing one.
             */
            private int numberLimit;
            private int minimumNumberLimit;
            private int orderTotal;
            /**
             * cost and minimumCost are doubles, and printing one directly gives forms such as
             * "99.0", so two-decimal formatting is left to the caller.
             */
            private double cost;
            private double minimumCost;
            /**
             * commTotal is a count of its own, not worked out from llSpellgroupCommentList, so it
             * can differ from that list's size.
             */
            private int commTotal;
            private List<SpellgroupImgList> spellgroupImgList;
            private List<SpellgroupRouteImgList> spellgroupRouteImgList;
            private List<SpellgroupPlaySessionList> spellgroupPlaySessionList;
            private List<LlSpellgroupCommentList> llSpellgroupCommentList;

            public int getId() {
                return id;
            }

            public String getShopId() {
                return shopId;
            }

            public String getTitle() {
                return title;
            }

            public String getState() {
                return state;
            }

            public String getStartTime() {
                return startTime;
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

            public int getNumberLimit() {
                return numberLimit;
            }

            public int getMinimumNumberLimit() {
                return minimumNumberLimit;
            }

            public int getOrderTotal() {
                return orderTotal;
            }

            public double getCost() {
                return cost;
            }

            public double getMinimumCost() {
                return minimumCost;
            }

            public int getCommTotal() {
                return commTotal;
            }

            public List<SpellgroupImgList> getSpellgroupImgList() {
                return spellgroupImgList;
            }

            public List<SpellgroupRouteImgList> getSpellgroupRouteImgList() {
                return spellgroupRouteImgList;
            }

            public List<SpellgroupPlaySessionList> getSpellgroupPlaySessionList() {
                return spellgroupPlaySessionList;
            }

            public List<LlSpellgroupCommentList> getLlSpellgroupCommentList() {
                return llSpellgroupCommentList;
            }

            /**
             * Comment entry nested in the detail. It has the same text, author and image parts as
             * GroupCommentListBean.Data but is a distinct type, so one cannot be passed where the
             * other is expected.
             */
            public static class LlSpellgroupCommentList implements Serializable {
                private String content;
                private String anonymous;
                private String createTime;
                private UserInfo userInfo;
                private List<LlSpellgroupCommentImgList> llSpellgroupCommentImgList;

                public String getContent() {
                    return content;
                }

                public String getAnonymous() {
                    return anonymous;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public UserInfo getUserInfo() {
                    return userInfo;
                }

                public List<LlSpellgroupCommentImgList> getLlSpellgroupCommentImgList() {
                    return llSpellgroupCommentImgList;
                }

                public static class LlSpellgroupCommentImgList implements Serializable {
                    private String imgUrl;

                    public String getImgUrl() {
                        return imgUrl;
                    }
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
            }

            public static class SpellgroupImgList implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }

            /**
             * One session of the outing, with its own times, head-count values and prices kept
             * separately from the outing-level fields.
             */
            public static class SpellgroupPlaySessionList implements Serializable {
                private String id;
                private String spellgroupId;
                private String startTime;
                private String endTime;
                private String closingDate;
                /**
                 * isCreate is a String flag, and this class does not interpret its values.
                 */
                private String isCreate;
                private int numberLimit;
                private int totalNum;
                private double cost;
                private double minimumCost;
                /**
                 * select is the only value here meant to change after loading. It starts false and
                 * changes only through setSelect, and nothing clears it on the other sessions, so
                 * a caller that moves the choice to a new session must reset the old one itself.
                 */
                private boolean select;

                public String getId() {
                    return id;
                }

                public String getSpellgroupId() {
                    return spellgroupId;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getClosingDate() {
                    return closingDate;
                }

                public String getIsCreate() {
                    return isCreate;
                }

                public int getNumberLimit() {
                    return numberLimit;
                }

                public int getTotalNum() {
                    return totalNum;
                }

                public double getCost() {
                    return cost;
                }

                public double getMinimumCost() {
                    return minimumCost;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }

            public static class SpellgroupRouteImgList implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
