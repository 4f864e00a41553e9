/*
 * Holds a list of getting-around entries in data. Each entry describes a trip from a send nation,
 * province and area to a destination nation, province and area, with weight, status, start time,
 * description and the poster's nickname, avatar and phone. Each entry also carries invite
 * counters, a red-dot flag, a bought flag and an attached coupon, and PleaseGettingModel embeds
 * the same entry type. All members are plain accessors, so every value is exactly what was last
 * set.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 附近的
 */
public class GettingAroundModel {


    /**
     * id : 1
     * userId : 1
     * sendNation : 1
     * sendArea : 1
     * destinationNation : 1
     * destinationArea : 1
     * weight : 1
     * status : 1
     * startTime : 1
     * description : 1
     */


    private List<LlGettingAround> data;

    /**
     * Implements Serializable, so Java serialization also writes userCoupon. When that field is
     * non-null, UserCouponModel.UserCoupon must itself be serializable, or writing fails with
     * NotSerializableException.
     */
    public static class LlGettingAround implements Serializable {
        private String id;
        private String userId;
        private String sendNation;
        private String sendArea;
        private String destinationNation;
        private String destinationArea;
        /**
         * Weight and startTime are Strings, so no unit, number format or date parsing is applied
         * here. Callers convert them and must handle null or malformed text.
         */
        private String weight;
        /**
         * status and inviteStatus are ints that default to 0 when unset, so an unset status cannot
         * be told apart from a status of 0. No list of values is defined in this class.
         */
        private int status;
        private String startTime;
        private String description;
        private String userNickName;
        private String userAvatar;
        /**
         * Kept as a String, so leading zeros and signs survive, and no format check is done.
         */
        private String userPhone;
        private int inviteStatus;
        /**
         * Both counters default to 0 and change only through their setters; nothing here
         * increments them.
         */
        private int notInviteCount;
        private int notSuccessPleaseCount;
        /**
         * Read through isNotRedDot() and written through setNotRedDot(); false when never set.
         */
        private boolean isNotRedDot;
        /**
         * Written by setBuy and read by isBuy(); false until set.
         */
        private boolean isBuy;
        private String sendProvince;//发货区域
        private String destinationProvince;//目的区域
        /**
         * May stay null when no coupon was attached; getUserCoupon returns it without a fallback.
         */
        private UserCouponModel.UserCoupon userCoupon;
        public void setSendProvince(String sendProvince) {
            this.sendProvince = sendProvince;
        }

        public void setDestinationProvince(String destinationProvince) {
            this.destinationProvince = destinationProvince;
        }

        public String getSendProvince() {
            return sendProvince;
        }

        public String getDestinationProvince() {
            return destinationProvince;
        }

        public void setUserCoupon(UserCouponModel.UserCoupon userCoupon) {
            this.userCoupon = userCoupon;
        }

        public UserCouponModel.UserCoupon getUserCoupon() {
            return userCoupon;
        }

        public void setBuy(boolean buy) {
            isBuy = buy;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public void setNotInviteCount(int notInviteCount) {
            this.notInviteCount = notInviteCount;
        }

        public void setNotSuccessPleaseCount(int notSuccessPleaseCount) {
            this.notSuccessPleaseCount = notSuccessPleaseCount;
        }

        public int getNotInviteCount() {
            return notInviteCount;
        }

        public int getNotSuccessPleaseCount() {
            return notSuccessPleaseCount;
        }

        public void setNotRedDot(boolean notRedDot) {
            isNotRedDot = notRedDot;
        }

        public boolean isNotRedDot() {
            return isNotRedDot;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSendNation(String sendNation) {
            this.sendNation = sendNation;
        }

        public void setSendArea(String sendArea) {
            this.sendArea = sendArea;
        }

        public void setDestinationNation(String destinationNation) {
            this.destinationNation = destinationNation;
        }

        public void setDestinationArea(String destinationArea) {
            this.destinationArea = destinationArea;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getSendNation() {
            return sendNation;
        }

        public String getSendArea() {
            return sendArea;
        }

        public String getDestinationNation() {
            return destinationNation;
        }

        public String getDestinationArea() {
            return destinationArea;
        }

        public String getWeight() {
            return weight;
        }

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getDescription() {
            return description;
        }
    }

    public void setData(List<LlGettingAround> data) {
        this.data = data;
    }

    public List<LlGettingAround> getData() {
        return data;
    }
}
