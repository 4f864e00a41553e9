/*
 * Models a list of group orders. getData returns the entries, each with an id, group id, quantity,
 * amount, status code, charge type, outing summary, the session's times and the service staff ids.
 * Setters exist only for id, orderNum, orderAmount, the outing reference and the outing's cover
 * and title, so a caller can build or adjust those parts of an entry while status, charge type,
 * session and staff stay as received.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团订单列表
 */
public class GroupOrderBean implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String spellgroupId;
        private int orderNum;
        /**
         * orderAmount is a double, and setOrderAmount does not recompute it from orderNum, so
         * changing one leaves the other as it was.
         */
        private double orderAmount;
        /**
         * orderStatus is an int code, so an absent status reads 0, the same as a real status of 0.
         */
        private int orderStatus;
        private String chargeType;
        private LlSpellgroupPlay llSpellgroupPlay;
        private LlSpellgroupPlaySession llSpellgroupPlaySession;
        private List<ShopServiceList> shopServiceList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSpellgroupId() {
            return spellgroupId;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getChargeType() {
            return chargeType;
        }

        public LlSpellgroupPlay getLlSpellgroupPlay() {
            return llSpellgroupPlay;
        }

        /**
         * Stores the passed object as is, with no copy, so later setCoverUrl or setTitle calls on
         * that object show up in this order.
         */
        public void setLlSpellgroupPlay(LlSpellgroupPlay llSpellgroupPlay) {
            this.llSpellgroupPlay = llSpellgroupPlay;
        }

        public LlSpellgroupPlaySession getLlSpellgroupPlaySession() {
            return llSpellgroupPlaySession;
        }

        public List<ShopServiceList> getShopServiceList() {
            return shopServiceList;
        }

        public static class LlSpellgroupPlay implements Serializable {
            private int id;
            /**
             * shopId is an int here while GroupDetailBean holds shopId as a String, so matching a
             * shop across the two needs a conversion.
             */
            private int shopId;
            private String shopName;
            private String logoUrl;
            private String coverUrl;
            private String title;

            public int getId() {
                return id;
            }

            public int getShopId() {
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

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

        public static class ShopServiceList implements Serializable {
            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
