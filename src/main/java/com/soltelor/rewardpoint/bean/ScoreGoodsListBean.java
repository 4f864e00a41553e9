/*
 * Holds one page of mall goods. Each row carries an id, a name, an image, a points cost, a
 * lineation price and a status.
 */
package com.soltelor.rewardpoint.bean;

import java.util.List;

/**
 * Answer of score/goodsList: a page of point-mall goods (status 1 on sale, 3 sold out).
 */
public class ScoreGoodsListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String goodsName;
        private String goodsImg;
        private int exchangeScore;
        private double lineationPrice;
        /**
         * Status is a plain int, and this class checks no value against it.
         */
        private int status;

        public int getId() {
            return id;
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

        public int getStatus() {
            return status;
        }
    }
}
