package com.soltelor.match.bean;

import java.util.List;

/**
 * Answer of user/tagsGet: the user's tags, the interests as tag records.
 */
public class UserTagsResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sex;
        private String emotion;
        private String birthday;
        private String height;
        private String occupation;
        private String educationBackground;
        private String annualIncome;
        private String area;
        private List<InterestTagList> interestTagList;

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

        public static class InterestTagList {
            private int id;
            private String tagName;

            public int getId() {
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
