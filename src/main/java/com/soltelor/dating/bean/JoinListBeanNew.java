/*
 * Holds a top-level list of joined entries rather than one record. Each entry holds an id, an int
 * orderStatus and a nested Aameet with title, cover, place, start time and salesCount. All fields
 * are read-only, so absent values read as 0 or null.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 我参加的约局列表
 */
public class JoinListBeanNew implements Serializable {
    /**
     * getData() returns this list itself, not a copy, and null when nothing filled it.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private int orderStatus;
        /**
         * The entry's id and aameet.id are separate fields with no link enforced here; one can't
         * be used in place of the other.
         */
        private Aameet aameet;

        public int getId() {
            return id;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public Aameet getAameet() {
            return aameet;
        }

        public static class Aameet implements Serializable {
            private int id;
            private String title;
            private String coverPicture;
            private String collectionPlace;
            private String startTime;
            /**
             * Defaults to 0 when absent, which looks the same as a count of zero.
             */
            private int salesCount;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverPicture() {
                return coverPicture;
            }

            public String getCollectionPlace() {
                return collectionPlace;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getSalesCount() {
                return salesCount;
            }
        }
    }
}
