/*
 * Carries the user's tags. The outer code and message have no getters, so callers reach only Data,
 * which holds the profile values and a list of interest tags.
 */
package com.soltelor.match.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户标签 (answer of user/tagsGet: the user's profile tags and interest tags)
 */
public class UserTagsResponseBean {
    private int code;
    private String message;
    /**
     * Data stays null until a response fills it, so callers must check getData before reading any
     * tag.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Every profile value, even birthday and height, is kept as text, so callers parse or
         * format it themselves.
         */
        private String sex;
        private String emotion;
        private String birthday;
        private String height;
        private String occupation;
        private String educationBackground;
        private String annualIncome;
        private String area;
        /** Empty, not null, for a user who has no interest tags yet. */
        private List<InterestTagList> interestTagList = new ArrayList<>();

        public String getSex() {
            return sex;
        }

        public String getEmotion() {
            return emotion;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getHeight() {
            return height;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getEducationBackground() {
            return educationBackground;
        }

        public String getAnnualIncome() {
            return annualIncome;
        }

        public String getArea() {
            return area;
        }

        public List<InterestTagList> getInterestTagList() {
            return interestTagList;
        }

        /**
         * Each interest tag has an id that can only be read and a name that can be rewritten after
         * parsing through setTagName. The id stays as received.
         */
        public static class InterestTagList {
            private String id;
            private String tagName;

            public String getId() {
                return id;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }
}
