/*
 * Holds one matched user as read from the answer. The outer bean wraps a single Data, and Data
 * carries the other user's profile fields together with a rate. Every field has only a getter, so
 * values stay as they were filled when the answer was read. A key that is absent leaves its field
 * at the default, null or 0.
 */
package com.soltelor.match.bean;

/**
 * Answer of pair/getPairUser: the user matched by tags, with the match rate.
 */
public class MatchResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long byUserId;
        private String byUserNickName;
        private String byUserAvatar;
        /**
         * Age is a number while height below is text, so height reaches the screen as given, with
         * no unit added here.
         */
        private int byUserAge;
        private String byUserHeight;
        private String byUserOccupation;
        /**
         * The tags come as one String, not a list, so splitting them into items is left to the
         * caller.
         */
        private String byUserTags;
        private String userAvatar;
        private int matchingRate;

        public long getByUserId() {
            return byUserId;
        }

        public String getByUserNickName() {
            return byUserNickName;
        }

        public String getByUserAvatar() {
            return byUserAvatar;
        }

        public int getByUserAge() {
            return byUserAge;
        }

        public String getByUserHeight() {
            return byUserHeight;
        }

        public String getByUserOccupation() {
            return byUserOccupation;
        }

        public String getByUserTags() {
            return byUserTags;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public int getMatchingRate() {
            return matchingRate;
        }
    }
}
