/*
 * Carries an integer code and one Data record whose fields mix user, sign-in score, topic, shop
 * and order values, so each caller reads only the getters that fit its response. Every member is a
 * getter and no field is assigned in this code, so a value stays null, 0 or false unless filled
 * from outside the class, for example by a reflective parser.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 通用返回，data 为对象
 */
public class ResponseBeanObject {
    /**
     * Returned as is by getCode; nothing here checks it or ties it to whether data is present.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data implements Serializable while the outer wrapper does not, so only this record can go
     * through Java serialization; a non-null typeGroupList must also be a serializable List type
     * for that to succeed.
     */
    public static class Data implements Serializable {
        private String id;
        private String status;
        private String userAvatar;
        private String userNickName;
        private String tourConductorNum;
        /**
         * Scores and counts such as userScore, todayScore, tourConductorNum and buyNum are
         * strings, so they must be parsed before any arithmetic; employCount is the only int.
         */
        private String userScore;
        private String todayScore;
        /**
         * Primitive booleans default to false, so an unset todaySignIn, phoneQuery,
         * tourchatNumQuery or push reads as false rather than unknown.
         */
        private boolean todaySignIn;
        private String tomorrowrSignInScore;
        private String userSignInScore;
        private String commentId;
        private String coverUrl;
        private String gambitName;
        private int employCount;
        private String tid;
        private String description;
        private boolean phoneQuery;
        private boolean tourchatNumQuery;
        private boolean push;
        private List<String> typeGroupList;
        private String logoUrl;
        private String shopName;
        private String name;
        private String nameEnglish;
        private String buyNum;
        private String pic;
        private String orderNum;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getTourConductorNum() {
            return tourConductorNum;
        }

        public String getUserScore() {
            return userScore;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public boolean isTodaySignIn() {
            return todaySignIn;
        }

        public String getTomorrowrSignInScore() {
            return tomorrowrSignInScore;
        }

        public String getUserSignInScore() {
            return userSignInScore;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getGambitName() {
            return gambitName;
        }

        public int getEmployCount() {
            return employCount;
        }

        public String getTid() {
            return tid;
        }

        public String getDescription() {
            return description;
        }

        public boolean isPhoneQuery() {
            return phoneQuery;
        }

        public boolean isTourchatNumQuery() {
            return tourchatNumQuery;
        }

        public boolean isPush() {
            return push;
        }

        /**
         * Returns the stored list object itself, not a copy, so changes made through it alter this
         * record.
         */
        public List<String> getTypeGroupList() {
            return typeGroupList;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public String getName() {
            return name;
        }

        public String getNameEnglish() {
            return nameEnglish;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public String getPic() {
            return pic;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
