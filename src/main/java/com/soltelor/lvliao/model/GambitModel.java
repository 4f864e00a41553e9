/*
 * Holds a list of gambit entries. Each entry has an id, tid, name, cover url, description,
 * employCount, unreadEmployCount and a select flag. The outer class has only a getter, so its list
 * comes only from code that fills the field directly. Entries have setters for every field except
 * unreadEmployCount.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 话题列表
 */
public class GambitModel {
    /**
     * Null until filled; there is no setter.
     */
    private List<Gambit> data;

    public List<Gambit> getData() {
        return data;
    }

    /**
     * Serializable, unlike GambitModel itself, so a single entry can go through Java serialisation
     * on its own.
     */
    public static class Gambit implements Serializable {
        private String id;
        private String tid;
        private String gambitName;
        private String coverUrl;
        private String description;
        private int employCount;
        /**
         * Read-only: with no setter, it keeps the value it was filled with.
         */
        private int unreadEmployCount;
        /**
         * Each entry holds its own flag, so marking one entry does not clear another. A
         * single-choice list must reset the others itself: selecting entry 2 after entry 0 leaves
         * both true until entry 0 is reset.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getGambitName() {
            return gambitName;
        }

        public void setGambitName(String gambitName) {
            this.gambitName = gambitName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getEmployCount() {
            return employCount;
        }

        public void setEmployCount(int employCount) {
            this.employCount = employCount;
        }

        public int getUnreadEmployCount() {
            return unreadEmployCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
