/*
 * Wraps a list of Data records whose fields cover both a service listing (owner, cover,
 * description, area, price) and an order (status, count, amounts, buyer, comment), so one type
 * serves both lists and fields a record never receives stay null or 0. Only getters exist, and
 * only Data is Serializable.
 */
package com.soltelor.face.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 面对面服务列表与订单列表
 */
public class FaceListBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String userId;
        private String userAvatar;
        private String userNickName;
        private String coverUrl;
        private String description;
        private String area;
        /**
         * price and the amounts are doubles with no rounding here; a decimal price is kept as the
         * nearest binary fraction.
         */
        private double price;
        /**
         * A bare int with no meaning defined in this class; an unset status reads as 0, the same
         * as a real 0.
         */
        private int orderStatus;
        private int num;
        private double payAmount;
        private double sumAmount;
        private double earningsAmount;
        /**
         * The user fields and the buyUser fields are separate sets, so one record can carry two
         * different people.
         */
        private String buyUserId;
        private String buyUserAvatar;
        private String buyUserNickName;
        /**
         * One string, not a list; any splitting into single tags happens outside this class.
         */
        private String tags;
        private String comment;
        private String commentTime;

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

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getArea() {
            return area;
        }

        public double getPrice() {
            return price;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getNum() {
            return num;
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

        public String getBuyUserId() {
            return buyUserId;
        }

        public String getBuyUserAvatar() {
            return buyUserAvatar;
        }

        public String getBuyUserNickName() {
            return buyUserNickName;
        }

        public String getTags() {
            return tags;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentTime() {
            return commentTime;
        }
    }
}
