/*
 * Carries the answer that lists the circles a user made: code and message describe the call, and
 * data holds one Data per circle. Unlike most beans here, every field has a setter as well as a
 * getter, so an entry can be changed after it is read.
 */
package com.soltelor.match.bean;

import java.io.Serializable;
import java.util.List;

/** The circles the user created, with their review state. */
public class MineCreateCircleResponseBean {
    private int code;
    private String message;
    /**
     * Null, not empty, when no list was filled, since the field has no initializer.
     */
    private List<Data> data;

    /**
     * Data is Serializable, so one circle can be written out on its own. The outer bean is not
     * Serializable, so its list cannot be written out that way as a whole.
     */
    public static class Data implements Serializable {
        private int id;
        private String gambitName;
        private String description;
        private String coverUrl;
        private int status;
        private String tid;
        /**
         * The creation time arrives already as text, so no date parsing happens in this class.
         */
        private String createTimeStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGambitName() {
            return gambitName;
        }

        public void setGambitName(String gambitName) {
            this.gambitName = gambitName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
