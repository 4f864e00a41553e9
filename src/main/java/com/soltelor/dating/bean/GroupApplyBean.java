/*
 * Read-only view of the order-creation response: data wraps the new order's id, charge type and
 * amount. getData returns null unless data was filled in when the object was built.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;

/**
 * Description: 拼团下单的返回
 */
public class GroupApplyBean implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String chargeType;
        private double orderAmount;

        public int getId() {
            return id;
        }

        public String getChargeType() {
            return chargeType;
        }

        public double getOrderAmount() {
            return orderAmount;
        }
    }
}
