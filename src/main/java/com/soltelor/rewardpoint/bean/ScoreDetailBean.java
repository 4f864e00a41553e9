/*
 * Holds a points history as a list of records. Each record has a source title, a signed int score
 * and a ready-made time text. Example: a spend of 200 points arrives as -200.
 */
package com.soltelor.rewardpoint.bean;

import java.util.List;

/**
 * Answer of score/list: my points history, one record a gain (score > 0) or a spend (score < 0).
 */
public class ScoreDetailBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String sourceTitle;
        private int score;
        private String createTimeStr;

        public String getSourceTitle() {
            return sourceTitle;
        }

        public int getScore() {
            return score;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
