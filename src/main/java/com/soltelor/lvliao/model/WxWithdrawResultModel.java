/*
 * Exposes only data. WxWithdrawResult declares no fields, so it carries no values beyond being
 * present or null.
 */
package com.soltelor.lvliao.model;

/**
 * Description: 微信提现结果 (answer of finance/sendWxWithdraw)
 */
public class WxWithdrawResultModel {
    private int code;
    private String message;
    private WxWithdrawResult data;

    public WxWithdrawResult getData() {
        return data;
    }

    public static class WxWithdrawResult {
    }
}
