/*
 * Carries a list of order records whose fields cover sender and recipient addresses, goods prices,
 * fees, payment state and tracking. The outer class only holds the list in data. Each LlPleaseTake
 * element stores what its setters are given and returns it from the matching getter, with no
 * computation, validation or link between fields. The same element type is the single payload of
 * SaveTakeModel and TakeModel, so a change to it reaches all three.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀取
 */
public class PleaseTakeModel {

    /**
     * Null until setData runs. The setter keeps the caller's list reference, so later changes to
     * that list show through getData.
     */
    private List<LlPleaseTake> data;

    public void setData(List<LlPleaseTake> data) {
        this.data = data;
    }

    public List<LlPleaseTake> getData() {
        return data;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
     * shape. Adding, removing or retyping a field changes that value, and earlier serialized bytes
     * then fail to read back. As a static nested class it serializes without the outer
     * PleaseTakeModel, which is not Serializable.
     */
    public static class LlPleaseTake implements Serializable {

        private String id;
        private String oid;
        /**
         * Primitive int, so a value never set reads as 0 and cannot be told from an explicit 0.
         * The same holds for every int, double and boolean field here, while the String, List and
         * coupon fields stay null.
         */
        private int chargeStatus;//付款状态
        /**
         * The field keeps the is prefix, but its accessors are setBuy and isBuy, so the bean
         * property is buy. A mapper reading fields sees isBuy, while one using accessors sees buy.
         * isTracking and isNotRedDot follow the same pattern.
         */
        private boolean isBuy;//是否帮买
        /**
         * Money values here are doubles, so arithmetic on them shows binary rounding, e.g. 0.1 +
         * 0.2 gives 0.30000000000000004. No price, income or fee field is derived from another
         * inside this class.
         */
        private double goodsPrice;//商品价格
        private double actualIncome;//实际收入
        private boolean isTracking;//是否跟踪
        private String sendUserId;//邀请者id
        private String sendUserName;//邀请者昵称
        private String sendUserAvatar;//邀请者头像
        private String sendUserPhone;//邀请者电话
        private String bringUserId;//代取者id
        /**
         * Times are kept as text, unlike RefundModel.Refund.time, which is a long; nothing here
         * parses or orders them.
         */
        private String pastTime;
        private boolean isNotRedDot;
        private int status;//状态
        private String statusName;//状态名称
        private String createTime;//创建时间
        /**
         * Held apart from status; no method links the two codes, so each must be set on its own.
         */
        private int inviteStatus;//代取者订单操作状态(接单状态)
        private String sendNation;//发货国家
        private String sendProvince;//发货省
        private String sendArea;//发货城市
        private String sendName;//发件人
        private String sendPhone;//发件人电话
        private String sendAddress;//发货地址
        private String harvestNation;//收货国家
        private String harvestProvince;//收货省
        private String harvestArea;//收货城市
        private String harvestName;//收件人
        private String harvestPhone;//收件人电话
        private String harvestAddress;//收货地址
        /**
         * Stored independently of goodsPrice, serviceCharge, remuneration and the coupon; no
         * setter recomputes it when those change.
         */
        private double amount;//价格
        /**
         * An int, so only whole numbers fit; the code states no unit.
         */
        private int weight;//重量
        private String description;//备注
        /**
         * Stored by reference. Serializing a record needs the list's runtime class to be
         * Serializable too.
         */
        private List<String> urlList;//商品图片
        /**
         * Null unless set. Because this field is not transient, serializing a record with a
         * non-null coupon works only if UserCouponModel.UserCoupon is Serializable.
         */
        private UserCouponModel.UserCoupon userCoupon;//优惠券
        private int notInviteCount;
        /**
         * Kept as two separate values. Nothing here multiplies the rate by a price, so the two can
         * disagree if only one is updated.
         */
        private double serviceCharge;//服务费
        private double serviceChargeRate;//服务费比例
        private String payName;//支付方式
        private double remuneration;//酬金
        private double goodsActualPrice;//商品实际价格
        /**
         * trackingNumber and trackingType are independent strings, and isTracking is a separate
         * flag that neither of their setters updates.
         */
        private String trackingNumber;//跟踪号
        private String trackingType;//跟踪类型

        public void setSendProvince(String sendProvince) {
            this.sendProvince = sendProvince;
        }

        public void setHarvestProvince(String harvestProvince) {
            this.harvestProvince = harvestProvince;
        }

        public String getSendProvince() {
            return sendProvince;
        }

        public String getHarvestProvince() {
            return harvestProvince;
        }

        public void setActualIncome(double actualIncome) {
            this.actualIncome = actualIncome;
        }

        public double getActualIncome() {
            return actualIncome;
        }

        public void setGoodsActualPrice(double goodsActualPrice) {
            this.goodsActualPrice = goodsActualPrice;
        }

        public double getGoodsActualPrice() {
            return goodsActualPrice;
        }

        public void setTracking(boolean tracking) {
            isTracking = tracking;
        }

        public boolean isTracking() {
            return isTracking;
        }

        public void setUserCoupon(UserCouponModel.UserCoupon userCoupon) {
            this.userCoupon = userCoupon;
        }

        /**
         * May return null; read coupon fields only after checking.
         */
        public UserCouponModel.UserCoupon getUserCoupon() {
            return userCoupon;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayName() {
            return payName;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public void setTrackingType(String trackingType) {
            this.trackingType = trackingType;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public String getTrackingType() {
            return trackingType;
        }

        public void setNotInviteCount(int notInviteCount) {
            this.notInviteCount = notInviteCount;
        }

        public int getNotInviteCount() {
            return notInviteCount;
        }

        /**
         * The flag is stated negatively; a record where it was never set returns false.
         */
        public void setNotRedDot(boolean notRedDot) {
            isNotRedDot = notRedDot;
        }

        public boolean isNotRedDot() {
            return isNotRedDot;
        }

        public void setRemuneration(double remuneration) {
            this.remuneration = remuneration;
        }

        public double getRemuneration() {
            return remuneration;
        }

        public void setBuy(boolean buy) {
            isBuy = buy;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        /**
         * Accepts any int with no range check, so an unknown code is stored as given.
         */
        public void setChargeStatus(int chargeStatus) {
            this.chargeStatus = chargeStatus;
        }

        public int getChargeStatus() {
            return chargeStatus;
        }

        public void setSendUserPhone(String sendUserPhone) {
            this.sendUserPhone = sendUserPhone;
        }

        public String getSendUserPhone() {
            return sendUserPhone;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public void setServiceChargeRate(double serviceChargeRate) {
            this.serviceChargeRate = serviceChargeRate;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public double getServiceChargeRate() {
            return serviceChargeRate;
        }

        /**
         * oid and id are separate strings; neither setter touches the other.
         */
        public String getOid() {
            return oid;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setInviteStatus(int inviteStatus) {
            this.inviteStatus = inviteStatus;
        }

        public int getInviteStatus() {
            return inviteStatus;
        }

        public void setSendUserName(String sendUserName) {
            this.sendUserName = sendUserName;
        }

        public void setSendUserAvatar(String sendUserAvatar) {
            this.sendUserAvatar = sendUserAvatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setBringUserId(String bringUserId) {
            this.bringUserId = bringUserId;
        }

        public void setSendNation(String sendNation) {
            this.sendNation = sendNation;
        }

        public void setSendArea(String sendArea) {
            this.sendArea = sendArea;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }

        public void setSendAddress(String sendAddress) {
            this.sendAddress = sendAddress;
        }

        public void setHarvestNation(String harvestNation) {
            this.harvestNation = harvestNation;
        }

        public void setHarvestArea(String harvestArea) {
            this.harvestArea = harvestArea;
        }

        public void setHarvestName(String harvestName) {
            this.harvestName = harvestName;
        }

        public void setHarvestPhone(String harvestPhone) {
            this.harvestPhone = harvestPhone;
        }

        public void setHarvestAddress(String harvestAddress) {
            this.harvestAddress = harvestAddress;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPastTime(String pastTime) {
            this.pastTime = pastTime;
        }

        public String getId() {
            return id;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getBringUserId() {
            return bringUserId;
        }

        public String getSendNation() {
            return sendNation;
        }

        public String getSendArea() {
            return sendArea;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public String getSendAddress() {
            return sendAddress;
        }

        public String getHarvestNation() {
            return harvestNation;
        }

        public String getHarvestArea() {
            return harvestArea;
        }

        public String getHarvestName() {
            return harvestName;
        }

        public String getHarvestPhone() {
            return harvestPhone;
        }

        public String getHarvestAddress() {
            return harvestAddress;
        }

        public double getAmount() {
            return amount;
        }

        public int getWeight() {
            return weight;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public String getPastTime() {
            return pastTime;
        }

        public String getSendUserName() {
            return sendUserName;
        }

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the stored list itself, not a copy, or null if never set; changing the returned
         * list changes this record.
         */
        public List<String> getUrlList() {
            return urlList;
        }
    }
}
