/*
 * Holds my point-mall orders as a list. Each row carries the goods id, an order number as text,
 * the goods name and image, the points paid, a status and a time text.
 */
package com.soltelor.rewardpoint.bean;

import java.util.List;

/**
 * Answer of score/goodsorderlist: my point-mall orders (status 1 to ship, 2 shipped, 3 closed).
 */
public class ScoreOrderListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int goodsId;
        /**
         * The order number is a String, so long or lettered numbers keep their exact form.
         */
        private String orderNum;
        private String goodsName;
        private String goodsUrl;
        private int score;
        private int status;
        private String createTimeStr;

        public int getGoodsId() {
            return goodsId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
