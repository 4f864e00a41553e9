/*
 * Holds the sign-in week and the task list. Data has a count and today's flag, one SignInList per
 * day with its points, and one ScoreTaskList per task.
 */
package com.soltelor.rewardpoint.bean;

import java.util.List;

/**
 * Answer of score/getTask: the sign-in week (the day of today's sign-in in signInCount) and the
 * point tasks with what the user has earned from each today.
 */
public class ScoreTaskBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int signInCount;
        private boolean signInByToDay;
        private List<SignInList> signInList;
        private List<ScoreTaskList> scoreTaskList;

        public int getSignInCount() {
            return signInCount;
        }

        public boolean isSignInByToDay() {
            return signInByToDay;
        }

        /**
         * The only setter in this bean, so today's flag can change after parsing while every other
         * value stays as received.
         */
        public void setSignInByToDay(boolean signInByToDay) {
            this.signInByToDay = signInByToDay;
        }

        public List<SignInList> getSignInList() {
            return signInList;
        }

        public List<ScoreTaskList> getScoreTaskList() {
            return scoreTaskList;
        }

        /**
         * Each entry holds only the points of one day. Which day it is follows only from its
         * position in signInList.
         */
        public static class SignInList {
            private int score;

            public int getScore() {
                return score;
            }
        }

        public static class ScoreTaskList {
            private String taskName;
            private int upperLimit;
            private int onceScore;
            private int userScore;
            /**
             * jumpType is a plain int, and no meaning for its values is fixed in this class.
             */
            private int jumpType;

            public String getTaskName() {
                return taskName;
            }

            public int getUpperLimit() {
                return upperLimit;
            }

            public int getOnceScore() {
                return onceScore;
            }

            public int getUserScore() {
                return userScore;
            }

            public int getJumpType() {
                return jumpType;
            }
        }
    }
}
