/*
 * Wraps one BankCharge under data. The order id and type are read-only after parsing, while amount
 * and pmodeId also have setters, so code can change those two on a parsed order. The inner class
 * is Serializable, so it can be put in an Intent or Bundle.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

/**
 * Description: 充值/支付订单
 */
public class BankChargeModel {
    private BankCharge data;

    public BankCharge getData() {
        return data;
    }

    public static class BankCharge implements Serializable {
        private String oid;
        private double amount;
        private String pmodeId;
        private int type;

        public String getOid() {
            return oid;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getPmodeId() {
            return pmodeId;
        }

        public void setPmodeId(String pmodeId) {
            this.pmodeId = pmodeId;
        }

        public int getType() {
            return type;
        }
    }
}
