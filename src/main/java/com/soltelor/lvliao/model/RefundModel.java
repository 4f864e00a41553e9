/*
 * Wraps a single refund record in data. The record holds an amount, a text cause and a time as a
 * long, with plain accessors that store and return values unchanged.
 */
package com.soltelor.lvliao.model;

public class RefundModel {

    private Refund data;

    public void setData(Refund data) {
        this.data = data;
    }

    public Refund getData() {
        return data;
    }

    public static class Refund {

        private double amount;
        private String cause;
        /**
         * A long with no unit stated here; it defaults to 0 when unset.
         */
        private long time;

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public double getAmount() {
            return amount;
        }

        public String getCause() {
            return cause;
        }

        public long getTime() {
            return time;
        }
    }
}
