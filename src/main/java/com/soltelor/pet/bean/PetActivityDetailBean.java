/*
 * Holds one pet event as read. The outer bean wraps a single Data with the event's state, prices,
 * places, times and images. All fields have getters only, so they keep the values they were filled
 * with, or null and 0 where a key was missing.
 */
package com.soltelor.pet.bean;

import java.util.List;

/**
 * Answer of pet/getPetActivityDetail: one pet event; status 1 = open for sign-up.
 */
public class PetActivityDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int status;
        private String title;
        /**
         * Both prices are doubles. Format them before showing, since plain toString prints a value
         * such as 99.0.
         */
        private double sellingPrice;
        private double originalPrice;
        private String destination;
        private String collectionPlace;
        /**
         * Start and end times are text as received; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        /**
         * Null, not empty, when no images were filled, since the field has no initializer.
         */
        private List<PetActivityImgList> petActivityImgList;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public double getSellingPrice() {
            return sellingPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getDestination() {
            return destination;
        }

        public String getCollectionPlace() {
            return collectionPlace;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<PetActivityImgList> getPetActivityImgList() {
            return petActivityImgList;
        }

        public static class PetActivityImgList {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
