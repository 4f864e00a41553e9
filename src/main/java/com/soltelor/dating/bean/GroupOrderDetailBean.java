/*
 * Holds the detail of one order as a read-only tree: the outer bean wraps a single Data record,
 * and Data holds the order's own fields plus three nested objects and a list of shop service
 * entries. No class here sets a value, and none has a constructor, so every field keeps its Java
 * default (0, 0.0 or null) unless something writes it from outside, for example reflectively or
 * through Java deserialization. Callers go through getData() first and then the Data getters, so a
 * null data leaves nothing else readable.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团订单详情
 */
public class GroupOrderDetailBean implements Serializable {
    /**
     * The only way into the record; it stays null when nothing filled it, so check it before
     * calling any Data getter.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each nested class is Serializable too, because Java serialization of the outer bean follows
     * every reference it holds; a member type without Serializable would make writeObject throw
     * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the
     * class shape, and adding, removing or renaming a field changes it.
     */
    public static class Data implements Serializable {
        private int id;
        private String spellgroupId;
        /**
         * orderNum and orderAmount are stored side by side; the amount is kept as given and is
         * never computed from orderNum here.
         */
        private int orderNum;
        private double orderAmount;
        private int orderStatus;
        private String chargeType;
        private String orderNo;
        /**
         * Times are held as raw strings; nothing here parses or checks them, so any formatting or
         * comparison is left to the caller.
         */
        private String orderTime;
        private String orderContact;
        private String orderPhone;
        private String payType;
        private String payTime;
        /**
         * Each of these three nested objects is null when absent, and its getter hands back null
         * unchanged.
         */
        private LlSpellgroupPlay llSpellgroupPlay;
        private LlSpellgroupPlaySession llSpellgroupPlaySession;
        private LlSpellgroupOrderRefund llSpellgroupOrderRefund;
        /**
         * Java serialization of this list also depends on the list's runtime class being
         * serializable.
         */
        private List<ShopServiceList> shopServiceList;

        public int getId() {
            return id;
        }

        public String getSpellgroupId() {
            return spellgroupId;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderContact() {
            return orderContact;
        }

        public String getOrderPhone() {
            return orderPhone;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public LlSpellgroupPlay getLlSpellgroupPlay() {
            return llSpellgroupPlay;
        }

        public LlSpellgroupPlaySession getLlSpellgroupPlaySession() {
            return llSpellgroupPlaySession;
        }

        public LlSpellgroupOrderRefund getLlSpellgroupOrderRefund() {
            return llSpellgroupOrderRefund;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up for every
         * holder of this bean; it may be null.
         */
        public List<ShopServiceList> getShopServiceList() {
            return shopServiceList;
        }

        public static class LlSpellgroupPlay implements Serializable {
            private int id;
            private String shopId;
            private String shopName;
            private String logoUrl;
            private String coverUrl;
            private String title;

            public int getId() {
                return id;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class LlSpellgroupPlaySession implements Serializable {
            private String startTime;
            private String endTime;

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        /**
         * refundMoney defaults to 0.0 when nothing fills it, which can't be told apart from a real
         * refund of zero.
         */
        public static class LlSpellgroupOrderRefund implements Serializable {
            private String reasonStr;
            private String explanShop;
            private double refundMoney;

            public String getReasonStr() {
                return reasonStr;
            }

            public String getExplanShop() {
                return explanShop;
            }

            public double getRefundMoney() {
                return refundMoney;
            }
        }

        /**
         * Each entry carries only a userId; no other detail about the service is held.
         */
        public static class ShopServiceList implements Serializable {
            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
