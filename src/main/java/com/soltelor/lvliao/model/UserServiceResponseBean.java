/*
 * Holds a response of code, message and a list of feed rows. Unlike the getter-only models, both
 * classes here have setters, so rows can be built or changed in code as well as parsed. Each row
 * is a MultiItemEntity, which lets a multi-type BaseQuickAdapter choose a layout per row from one
 * int field. Prices stay strings and times stay raw strings; nothing here parses or formats them.
 */
package com.soltelor.lvliao.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** The home tab's recommended feed (visas, goods, meets, tours, requests, trips); type is also the row's view type. */
public class UserServiceResponseBean {
    /**
     * Defaults to 0 when the payload has no code, so a check against 0 cannot tell "absent" from
     * "0".
     */
    private int code;
    private String message;
    private List<Data> data;

    /**
     * Implementing MultiItemEntity is what lets a multi-item adapter ask each row for its layout
     * type through getItemType().
     */
    public static class Data implements MultiItemEntity {
        /**
         * One field backs both getItemType() and getType(). Calling setType on a row that is
         * already shown changes the layout it gets the next time it is bound.
         */
        private int type;
        private String tradeId;
        private String title;
        private String imgUrl;
        /**
         * Kept as strings and shown as sent, so values such as "99.00" keep their formatting. Any
         * arithmetic needs parsing first.
         */
        private String price;
        private String originalPrice;
        /**
         * Defaults to 0 when absent.
         */
        private int showCount;
        private String userAvatar;
        private String userNick;
        /**
         * The send and harvest pairs are four independent strings; nothing here checks that a
         * province belongs to its nation.
         */
        private String sendNation;
        private String sendProvince;
        private String harvestNation;
        private String harvestProvince;
        private String time;

        /**
         * Must keep returning the same field as getType(). Returning anything else would make the
         * adapter's layout choice disagree with the row's stated type.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getSendNation() {
            return sendNation;
        }

        public void setSendNation(String sendNation) {
            this.sendNation = sendNation;
        }

        public String getSendProvince() {
            return sendProvince;
        }

        public void setSendProvince(String sendProvince) {
            this.sendProvince = sendProvince;
        }

        public String getHarvestNation() {
            return harvestNation;
        }

        public void setHarvestNation(String harvestNation) {
            this.harvestNation = harvestNation;
        }

        public String getHarvestProvince() {
            return harvestProvince;
        }

        public void setHarvestProvince(String harvestProvince) {
            this.harvestProvince = harvestProvince;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Stores the list reference as given; later changes to that list show through getData().
     */
    public void setData(List<Data> data) {
        this.data = data;
    }
}
