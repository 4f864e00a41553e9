/*
 * Holds a list of orders, each OrderList entry being a flat record of shop, product, buyer, price,
 * shipping and tracking fields. Both classes implement Serializable and contain no logic: every
 * setter stores its argument as given and every getter returns it, so no field is checked against
 * or derived from another. Money amounts are doubles, counts and codes are ints, and times are
 * kept as strings. Unset string fields read as null and unset numeric fields as zero.
 */
package com.soltelor.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */

public class OrderListModel implements Serializable {
    /**
     * Null until setData runs; the list is kept by reference, so later changes to it show through
     * getData.
     */
    private List<OrderList> data;

    public void setData(List<OrderList> data) {
        this.data = data;
    }

    public List<OrderList> getData() {
        return data;
    }

    /**
     * One order entry. orderId and id are separate strings, and nothing here links them.
     */
    public static class OrderList implements Serializable {
        private String orderId;
        /**
         * Each entry holds its own shop logo, name and id, so several entries may repeat the same
         * shop's values.
         */
        private String shopLogo;
        /**
         * Display text kept next to the int status; nothing here keeps the two in step.
         */
        private String statusName;
        private String shopId;
        private String shopName;
        /**
         * shopType is a bare int code; no constants or names for its values are defined here.
         */
        private int shopType;
        /**
         * Both timestamps are plain strings, not parsed or compared here.
         */
        private String createTime;
        private String updateTime;
        private String id;
        /**
         * goodsId is separate from the order's own id and orderId.
         */
        private String goodsId;
        private String goodsName;
        /**
         * Buyer id and name are held as set and not checked against each other.
         */
        private String userId;
        private String userName;
        /**
         * Three separate strings describe the chosen product option: an id, an image URL and a
         * text description. Nothing here requires them to match.
         */
        private String goodsSpecificationId;
        private String goodsSpecificationUrl;
        private String goodsSpecificationDesc;
        /**
         * unitPrice, pieceCount, goodsAmount, freightCharge and amount are each set on their own,
         * and no method computes one from the others. For example, setting unitPrice to 12.5 and
         * pieceCount to 2 leaves goodsAmount at 0.0 until setGoodsAmount is also called, so any
         * relation between them rests on whoever fills them in.
         */
        private double unitPrice;
        private int pieceCount;
        private double goodsAmount;
        private double freightCharge;
        private double amount;
        /**
         * practicalAmount and refundAmount are also stored as given, with no check against amount.
         */
        private double practicalAmount;
        private double refundAmount;
        /**
         * Bare int code that accepts any value; setStatus does not update statusName.
         */
        private int status;
        /**
         * The address is split into separate strings for province, city, area and the rest of the
         * address; nothing here joins them.
         */
        private String shippingProvince;
        private String shippingCity;
        private String shippingArea;
        private String shippingAddress;
        /**
         * Phone and name are plain strings with no format check.
         */
        private String shippingPhone;
        private String shippingName;
        /**
         * Tracking fields stay null until set, so code that shows them must allow for null.
         */
        private String trackingNumber;
        private String trackingCompany;
        /**
         * Free-text note that may be null.
         */
        private String memoInfo;
        /**
         * Like the other amounts, independent of every other field and 0.0 when unset.
         */
        private double discountsAmount;

        public String getGoodsSpecificationDesc() {
            return goodsSpecificationDesc;
        }

        public void setGoodsSpecificationDesc(String goodsSpecificationDesc) {
            this.goodsSpecificationDesc = goodsSpecificationDesc;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setGoodsSpecificationId(String goodsSpecificationId) {
            this.goodsSpecificationId = goodsSpecificationId;
        }

        public void setGoodsSpecificationUrl(String goodsSpecificationUrl) {
            this.goodsSpecificationUrl = goodsSpecificationUrl;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setPieceCount(int pieceCount) {
            this.pieceCount = pieceCount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setFreightCharge(double freightCharge) {
            this.freightCharge = freightCharge;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setPracticalAmount(double practicalAmount) {
            this.practicalAmount = practicalAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setShippingProvince(String shippingProvince) {
            this.shippingProvince = shippingProvince;
        }

        public void setShippingCity(String shippingCity) {
            this.shippingCity = shippingCity;
        }

        public void setShippingArea(String shippingArea) {
            this.shippingArea = shippingArea;
        }

        public void setShippingAddress(String shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public void setShippingPhone(String shippingPhone) {
            this.shippingPhone = shippingPhone;
        }

        public void setShippingName(String shippingName) {
            this.shippingName = shippingName;
        }

        public void setTrackingNumber(String trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public void setTrackingCompany(String trackingCompany) {
            this.trackingCompany = trackingCompany;
        }

        public void setMemoInfo(String memoInfo) {
            this.memoInfo = memoInfo;
        }

        public void setDiscountsAmount(double discountsAmount) {
            this.discountsAmount = discountsAmount;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopType(int shopType) {
            this.shopType = shopType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getGoodsSpecificationId() {
            return goodsSpecificationId;
        }

        public String getGoodsSpecificationUrl() {
            return goodsSpecificationUrl;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getPieceCount() {
            return pieceCount;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public double getFreightCharge() {
            return freightCharge;
        }

        public double getAmount() {
            return amount;
        }

        public double getPracticalAmount() {
            return practicalAmount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public int getStatus() {
            return status;
        }

        public String getShippingProvince() {
            return shippingProvince;
        }

        public String getShippingCity() {
            return shippingCity;
        }

        public String getShippingArea() {
            return shippingArea;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getShippingPhone() {
            return shippingPhone;
        }

        public String getShippingName() {
            return shippingName;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public String getTrackingCompany() {
            return trackingCompany;
        }

        public String getMemoInfo() {
            return memoInfo;
        }

        public double getDiscountsAmount() {
            return discountsAmount;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopType() {
            return shopType;
        }
    }
}
