/*
 * Holds my sign-ups as a list of Data. Each entry pairs the sign-up's own id and status with the
 * event's id, title, cover, times and state.
 */
package com.soltelor.pet.bean;

import java.util.List;

/**
 * Answer of pet/petActivityApplyList: my sign-ups (status 1 signed up, 2 cancelled) with their
 * event (activityStatus 1 not started, 2 running, 3 ended).
 */
public class PetSignedBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * id names the sign-up, while activityId names the event it belongs to; the two are
         * separate numbers.
         */
        private int id;
        private int activityId;
        private String title;
        private String coverUrl;
        private String startTime;
        private String endTime;
        private int status;
        private int activityStatus;
        /**
         * The comment is text and stays null when the answer has none.
         */
        private String comment;

        public int getId() {
            return id;
        }

        public int getActivityId() {
            return activityId;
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

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public String getComment() {
            return comment;
        }
    }
}
