/*
 * Holds one page of events as a list of Data. Each entry is a summary for a list row: title,
 * cover, prices, a show count and a collection place.
 */
package com.soltelor.pet.bean;

import java.util.List;

/**
 * Answer of pet/queryPetActivityList: a page of pet events.
 */
public class PetActivityListBean {

    /**
     * Null, not empty, when the answer carries no list, since the field has no initializer.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String coverUrl;
        /**
         * Selling and original price are separate doubles, and nothing here computes a discount
         * from them.
         */
        private double sellingPrice;
        private double originalPrice;
        private int showCount;
        private String collectionPlace;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public double getSellingPrice() {
            return sellingPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getShowCount() {
            return showCount;
        }

        public String getCollectionPlace() {
            return collectionPlace;
        }
    }
}
