/*
 * Collects the fields of one sign-up order, from the group, session or meet id through quantity,
 * amount, contact details, code and invoice options, in one Serializable holder. Every field has
 * its own setter and none has a getter, so callers fill it field by field and nothing in this
 * class reads the values back or checks them.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;

/**
 * Description: 拼团/约局报名的请求体
 */
public class ApplyRequestBean implements Serializable {
    private String spellgroupId;
    private String playsessionId;
    /**
     * Unlike the two String ids above, meetId is an int, so it holds 0 rather than null when its
     * setter is never called.
     */
    private int meetId;
    private int orderNum;
    /**
     * Kept as a double, so the amount is binary floating point; adding 0.1 and 0.2 gives
     * 0.30000000000000004, not exactly 0.3.
     */
    private double orderAmount;
    private String orderContact;
    private String orderPhone;
    private String authcode;
    /**
     * isInvoice is a String rather than a boolean, so any text the caller passes is stored. The
     * invoice fields below are stored whatever it holds.
     */
    private String isInvoice;
    private String invoiceType;
    private String invoiceCode;
    private String invoiceTitle;
    private String invoiceEmail;
    private String userId;

    public void setSpellgroupId(String spellgroupId) {
        this.spellgroupId = spellgroupId;
    }

    public void setPlaysessionId(String playsessionId) {
        this.playsessionId = playsessionId;
    }

    public void setMeetId(int meetId) {
        this.meetId = meetId;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderContact(String orderContact) {
        this.orderContact = orderContact;
    }

    public void setOrderPhone(String orderPhone) {
        this.orderPhone = orderPhone;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
