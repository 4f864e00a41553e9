/*
 * Holds one point-mall item. Data carries its state, name, cover image, points cost, lineation
 * price, sales text, selling points, description and a list of extra images, all with getters
 * only.
 */
package com.soltelor.rewardpoint.bean;

import java.util.List;

/**
 * Answer of score/goodsDetail: one point-mall item.
 */
public class ScoreGoodsDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int status;
        private String goodsName;
        private String goodsImg;
        /**
         * The cost is a whole number of points, while lineationPrice is a double. They are
         * separate values, and nothing here converts one into the other.
         */
        private int exchangeScore;
        private double lineationPrice;
        /**
         * Sales volume arrives as text, not a number, so it is shown as given.
         */
        private String salesVolume;
        private String sellingPoints;
        private String description;
        private List<ScoreGoodsImgList> scoreGoodsImgList;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public int getExchangeScore() {
            return exchangeScore;
        }

        public double getLineationPrice() {
            return lineationPrice;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public String getSellingPoints() {
            return sellingPoints;
        }

        public String getDescription() {
            return description;
        }

        public List<ScoreGoodsImgList> getScoreGoodsImgList() {
            return scoreGoodsImgList;
        }

        public static class ScoreGoodsImgList {
            /**
             * Each image entry holds a single masterImg address.
             */
            private String masterImg;

            public String getMasterImg() {
                return masterImg;
            }
        }
    }
}
