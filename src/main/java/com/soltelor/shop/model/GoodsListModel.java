/*
 * Holds a list of product summaries, each GoodsList entry being a flat holder of name, shop,
 * price, counts, cover image and tags. The getters and setters only store and return fields, with
 * no checks, so null data or null entries pass through unchanged. Unlike the nested classes in
 * GoodsDetailsModel, neither class here implements Serializable.
 */
package com.soltelor.shop.model;

import java.util.List;

/**
 * 商品列表
 */

public class GoodsListModel {
    /**
     * Null until setData is called; the list passed in is kept by reference, not copied.
     */
    private List<GoodsList> data;

    public void setData(List<GoodsList> data) {
        this.data = data;
    }

    public List<GoodsList> getData() {
        return data;
    }

    /**
     * Static nested entry type with no link to an outer instance; each field stays null or zero
     * until its setter runs.
     */
    public static class GoodsList {
        private String goodsName;
        /**
         * Both sales counts default to 0 and are kept apart; no method here combines them.
         */
        private int salesVolume;
        private int virtualSalesVolume;
        /**
         * Price figure held as a double that reads 0.0 when never set.
         */
        private double minAmount;
        private String id;
        private String shopId;
        private String shopName;
        private String coverUrl;
        private int commentCount;
        /**
         * Held as one string; nothing here splits it into separate tags.
         */
        private String tags;

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public void setVirtualSalesVolume(int virtualSalesVolume) {
            this.virtualSalesVolume = virtualSalesVolume;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public int getVirtualSalesVolume() {
            return virtualSalesVolume;
        }

        public void setMinAmount(double minAmount) {
            this.minAmount = minAmount;
        }

        public double getMinAmount() {
            return minAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getId() {
            return id;
        }

        public String getShopId() {
            return shopId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
