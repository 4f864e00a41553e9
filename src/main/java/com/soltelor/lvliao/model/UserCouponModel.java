/*
 * Wraps a list of coupon records. Each UserCoupon exposes getters only, so its values come in
 * through reflective filling and stay at Java defaults (0, 0.0, false, null) for anything the
 * payload leaves out.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 用户优惠券
 */
public class UserCouponModel {
    /**
     * Null rather than empty when absent, so check it before iterating.
     */
    private List<UserCoupon> data;

    public List<UserCoupon> getData() {
        return data;
    }

    public static class UserCoupon implements Serializable {
        private String id;
        private int type;
        private String couponName;
        private String synopsis;
        /**
         * The amounts are binary doubles, so sums can pick up rounding noise, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004. Format them before display.
         */
        private double discounts;
        private double deductionPrice;
        private double meetPrice;
        /**
         * Times stay raw strings. DateUtil.getStringToDate turns a yyyy-MM-dd HH:mm:ss value into
         * millis, and returns 0 for any other shape.
         */
        private String createTime;
        private String invalidTime;
        private boolean invalid;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public double getDiscounts() {
            return discounts;
        }

        public double getDeductionPrice() {
            return deductionPrice;
        }

        public double getMeetPrice() {
            return meetPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public boolean isInvalid() {
            return invalid;
        }
    }
}
