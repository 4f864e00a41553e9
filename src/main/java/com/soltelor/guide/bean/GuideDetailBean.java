/*
 * Holds one service's full details as read from a response: the provider, the description and
 * area, prices and amounts, car fields, the buyer, a comment and a list of images. The same Data
 * type serves both a standalone service and the service inside an order, where FaceOrderDetailBean
 * keeps it as ability. Values arrive only through reflective parsing, since every field except
 * carTypeName lacks a setter.
 */
package com.soltelor.guide.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 导游/司机/面对面服务详情
 */
public class GuideDetailBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Serializable, together with its image type, so it can be passed in an Intent and carried
     * inside FaceOrderDetailBean.Data when that is serialized.
     */
    public static class Data implements Serializable {
        private int id;
        private String userId;
        private String userAvatar;
        private String userNickName;
        private String description;
        private String area;
        private String tags;
        /**
         * Amounts are doubles exactly as received. Nothing here rounds them, or relates price,
         * payAmount, sumAmount, earningsAmount and serviceCharge to one another.
         */
        private double price;
        /**
         * The requirements come in two forms, a string and a list. Nothing here keeps the two in
         * step, and either one is null if its key is absent.
         */
        private String requireStr;
        private List<String> requireList;
        private String createTime;
        private int showCount;
        private int orderStatus;
        private String coverUrl;
        private String carName;
        private String carTypeName;
        private String charteredBusType;
        private String unit;
        private String tourConductorNum;
        private double payAmount;
        private double sumAmount;
        private double earningsAmount;
        private double serviceCharge;
        private int num;
        private String redeemCode;
        private String buyUserId;
        private String buyUserAvatar;
        private String buyUserNickName;
        private String comment;
        private String commentTime;
        private List<AbilityImgList> abilityImgList;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getDescription() {
            return description;
        }

        public String getArea() {
            return area;
        }

        public String getTags() {
            return tags;
        }

        public double getPrice() {
            return price;
        }

        public String getRequireStr() {
            return requireStr;
        }

        public List<String> getRequireList() {
            return requireList;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getShowCount() {
            return showCount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        /**
         * The only setter, so carTypeName can be replaced after parsing. The change is seen by
         * every holder of this same object, including an order that wraps it.
         */
        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public String getCharteredBusType() {
            return charteredBusType;
        }

        public String getUnit() {
            return unit;
        }

        public String getTourConductorNum() {
            return tourConductorNum;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public double getSumAmount() {
            return sumAmount;
        }

        public double getEarningsAmount() {
            return earningsAmount;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public int getNum() {
            return num;
        }

        public String getRedeemCode() {
            return redeemCode;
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

        public String getComment() {
            return comment;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public List<AbilityImgList> getAbilityImgList() {
            return abilityImgList;
        }

        public static class AbilityImgList implements Serializable {
            private String imgUrl;
            /**
             * Passed through unchanged; the list is not sorted by it here.
             */
            private int orderValue;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getOrderValue() {
                return orderValue;
            }
        }
    }
}
