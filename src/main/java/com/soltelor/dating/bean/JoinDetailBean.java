/*
 * Holds one joined meeting as a read-only tree: a single Data record with the meeting's text,
 * time, place and cost fields, a GroupChatUser that holds only a tid, and a list of orders. Each
 * order holds its own status fields and an Info with avatar, nickname and phone. Nothing is set
 * here, so absent values read as 0, 0.0 or null.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 我参加的约局详情
 */
public class JoinDetailBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String title;
        private String coverPicture;
        private String createBy;
        private String createByImg;
        private String startTime;
        private String endTime;
        private String collectionPlace;
        private String destination;
        /**
         * Defaults to 0.0 when absent; the value is not derived from costIntroduce or any other
         * field.
         */
        private double cost;
        private String costIntroduce;
        /**
         * isCreate and joinGroupChat are strings, not booleans, and nothing here compares them, so
         * their values are whatever was filled in.
         */
        private String isCreate;
        private String joinGroupChat;
        /**
         * May be null; check it before calling getTid().
         */
        private GroupChatUser groupChatUser;
        /**
         * Getter returns this list itself, not a copy, or null.
         */
        private List<LlOrders> llOrders;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateByImg() {
            return createByImg;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCollectionPlace() {
            return collectionPlace;
        }

        public String getDestination() {
            return destination;
        }

        public double getCost() {
            return cost;
        }

        public String getCostIntroduce() {
            return costIntroduce;
        }

        public String getIsCreate() {
            return isCreate;
        }

        public String getJoinGroupChat() {
            return joinGroupChat;
        }

        public GroupChatUser getGroupChatUser() {
            return groupChatUser;
        }

        public List<LlOrders> getLlOrders() {
            return llOrders;
        }

        public static class GroupChatUser implements Serializable {
            private String tid;

            public String getTid() {
                return tid;
            }
        }

        /**
         * orderNum (int) and orderNo (String) are separate fields; neither is built from the other
         * here.
         */
        public static class LlOrders implements Serializable {
            private int id;
            private int orderNum;
            private int orderStatus;
            private String orderNo;
            private String orderTime;
            private Info info;

            public int getId() {
                return id;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public Info getInfo() {
                return info;
            }

            /**
             * A separate nested type from InfoBean and from JoinedListBean's Info: it adds phone
             * and has no id.
             */
            public static class Info implements Serializable {
                private String avatar;
                private String nickName;
                private String phone;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getPhone() {
                    return phone;
                }
            }
        }
    }
}
