/*
 * Wraps the new order as GoodsInfo, with a text id and a double amount. Both have getters only, so
 * nothing here changes them after reading.
 */
package com.soltelor.shop.model;

/**
 * The order that addOrder made: its id and the amount to pay.
 */
public class GoodsInfoModel {
    private GoodsInfo data;

    public GoodsInfo getData() {
        return data;
    }

    public static class GoodsInfo {
        private String id;
        private double amount;

        public String getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }
    }
}
