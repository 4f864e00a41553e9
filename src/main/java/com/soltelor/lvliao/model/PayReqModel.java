/*
 * Wraps the payment fields in data, and all of them are read-only. They come only from direct
 * field filling, so each one is null until then.
 */
package com.soltelor.lvliao.model;

/**
 * Description: 微信支付参数 (the server-signed fields of a WeChat app payment, answer of sendWxPay)
 */
public class PayReqModel {
    private int code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Kept as text, not parsed, so it can be passed on unchanged. Any change to it or to the
         * other fields would no longer match sign.
         */
        private String timestamp;
        /**
         * Computed by the server over the other fields; nothing here recomputes or checks it.
         */
        private String sign;

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
