/*
 * Holds the sign-up list of one meeting: a single Data record whose only content is a list of
 * order entries. Each entry holds counts, contact strings and a nested Info with id, avatar and
 * nickname. Every field is read-only except orderStatus, which callers can change on an entry in
 * place.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局的报名列表
 */
public class JoinedListBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Getter returns the stored list, not a copy, so an entry changed through setOrderStatus
         * is the same object every other holder sees.
         */
        private List<LlAameetOrderList> llAameetOrderList;

        public List<LlAameetOrderList> getLlAameetOrderList() {
            return llAameetOrderList;
        }

        public static class LlAameetOrderList implements Serializable {
            private int id;
            private int orderNum;
            private int orderStatus;
            private String orderContact;
            private String orderPhone;
            private String createTime;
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

            /**
             * The only setter in this file, so orderStatus is the single field that can change
             * after the bean is filled; nothing checks the new value.
             */
            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderContact() {
                return orderContact;
            }

            public String getOrderPhone() {
                return orderPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Info getInfo() {
                return info;
            }

            /**
             * A separate nested type from InfoBean, with no createTime and no setters.
             */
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
