/*
 * Carries four text fields for an invoice in a Serializable holder; the setters store values
 * unchecked and the getters return them as given.
 */
package com.soltelor.shop.model;

import java.io.Serializable;

/**
 * 发票
 */

public class InvoiceModel implements Serializable {

    /**
     * invoiceType is free text, and there is no check here on allowed values or on the format of
     * invoiceEmail.
     */
    private String invoiceType;
    private String invoiceTitle;
    private String invoiceEmail;
    private String invoiceCode;

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }
}
