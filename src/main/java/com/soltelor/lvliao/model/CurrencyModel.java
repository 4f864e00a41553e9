/*
 * Holds a list of currencies in data, each with a numeric id, a display name, a currency code, a
 * cover address and a symbol. Every accessor just stores or returns its field.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 常用币种model
 */
public class CurrencyModel {

    /**
     * Null until setData is called, so iterating it before then throws NullPointerException.
     */
    private List<Currency>data;

    public static class Currency {
        /**
         * id : 50
         * currencyName : 美元
         * currency : USD
         * coverUrl : null
         * symbol : $
         */

        private long id;
        private String currencyName;
        private String currency;
        private String coverUrl;
        /**
         * Kept separately from the code in currency, so nothing here ties a symbol to its code.
         */
        private String symbol;

        public void setId(long id) {
            this.id = id;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * Returns 0 when the id was never set, since id is a primitive long.
         */
        public long getId() {
            return id;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    public void setData(List<Currency> data) {
        this.data = data;
    }

    public List<Currency> getData() {
        return data;
    }
}
