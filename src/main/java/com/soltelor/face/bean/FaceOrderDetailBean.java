/*
 * Holds one order's details as read from a response: payment, refund, settlement and cancel values
 * as strings, plus the ordered service as a GuideDetailBean.Data. The fields have no setters and
 * no constructor, so only a reflective parser such as Gson can fill them, and a missing key leaves
 * its field null.
 */
package com.soltelor.face.bean;

import com.soltelor.guide.bean.GuideDetailBean;
import java.io.Serializable;

/**
 * Description: 服务订单详情
 */
public class FaceOrderDetailBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Serializable so it can travel in an Intent or Bundle. This works only because ability's type
     * and its image list type are Serializable too; the outer bean is not.
     */
    public static class Data implements Serializable {
        private String oid;
        private String payType;
        private String payTime;
        private String refundReason;
        private String refundTime;
        private String toTheAccountType;
        private String accountingDay;
        private String toTheAccountTime;
        private String refundFall;
        private String cancel;
        private GuideDetailBean.Data ability;

        public String getOid() {
            return oid;
        }

        public String getPayType() {
            return payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getToTheAccountType() {
            return toTheAccountType;
        }

        public String getAccountingDay() {
            return accountingDay;
        }

        public String getToTheAccountTime() {
            return toTheAccountTime;
        }

        public String getRefundFall() {
            return refundFall;
        }

        public String getCancel() {
            return cancel;
        }

        public GuideDetailBean.Data getAbility() {
            return ability;
        }
    }
}
