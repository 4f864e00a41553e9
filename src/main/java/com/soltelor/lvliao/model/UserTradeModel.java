/*
 * Holds one page of trade records, each with a type name, a raw time string and two double
 * amounts; only the list has a getter.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * Description: 交易记录 (one page of the user's balance records)
 */
public class UserTradeModel {
    /**
     * code and message have no getters, so code outside this class can read only data.
     */
    private int code;
    private String message;
    private List<UserTrade> data;

    public List<UserTrade> getData() {
        return data;
    }

    public static class UserTrade {
        private String typeName;
        private String createTime;
        /**
         * Both are doubles, so rounding noise can appear; format them before display.
         */
        private double balance;
        private double amount;

        public String getTypeName() {
            return typeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getBalance() {
            return balance;
        }

        public double getAmount() {
            return amount;
        }
    }
}
