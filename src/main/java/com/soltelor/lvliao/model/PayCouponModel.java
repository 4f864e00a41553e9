/*
 * Holds the coupons offered at payment as one UserCouponVo in data, split into usable and
 * not-usable lists plus a usable count.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 支付时优惠券列表
 */
public class PayCouponModel {


    private UserCouponVo data;

    /**
     * Serializable, so its coupon lists and their UserCoupon elements go through Java
     * serialization with it. That works only if the list implementations and UserCoupon are
     * serializable too.
     */
    public static class UserCouponVo implements Serializable {
        /**
         * usableCouponCount : 0
         * usableCouponList : []
         * notUsableCouponList : []
         */
        private int usableCouponCount;//可用优惠券数量

        private List<UserCouponModel.UserCoupon> usableCouponList;//可用优惠券列表
        private List<UserCouponModel.UserCoupon> notUsableCouponList;//不可用优惠券列表

        public void setUsableCouponCount(int usableCouponCount) {
            this.usableCouponCount = usableCouponCount;
        }

        public void setUsableCouponList(List<UserCouponModel.UserCoupon> usableCouponList) {
            this.usableCouponList = usableCouponList;
        }

        public void setNotUsableCouponList(List<UserCouponModel.UserCoupon> notUsableCouponList) {
            this.notUsableCouponList = notUsableCouponList;
        }

        /**
         * Returns the stored count, not the size of usableCouponList. The two are set separately,
         * and nothing here keeps them equal.
         */
        public int getUsableCouponCount() {
            return usableCouponCount;
        }

        public List<UserCouponModel.UserCoupon> getUsableCouponList() {
            return usableCouponList;
        }

        public List<UserCouponModel.UserCoupon> getNotUsableCouponList() {
            return notUsableCouponList;
        }
    }

    public void setData(UserCouponVo data) {
        this.data = data;
    }

    public UserCouponVo getData() {
        return data;
    }
}
