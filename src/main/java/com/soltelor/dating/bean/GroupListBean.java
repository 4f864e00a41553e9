/*
 * Holds a list of group outings. getData returns the entries, each with an int id, title, cover
 * image, start time, gathering place and lowest price. All fields are read-only and read 0 or null
 * when absent.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 拼团列表
 */
public class GroupListBean implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String title;
        private String coverUrl;
        private String startTime;
        private String collectionPlace;
        private double minimumCost;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getCollectionPlace() {
            return collectionPlace;
        }

        public double getMinimumCost() {
            return minimumCost;
        }
    }
}
