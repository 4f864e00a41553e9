/*
 * Holds a list of LlPleaseGetting entries, each linking one please-take request to one
 * getting-around trip, both by id and by the embedded objects themselves, along with a numeric
 * status and its display text. OrderDetailsModel reuses this entry type for a single order.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 帮我带
 */
public class PleaseGettingModel {


    private List<LlPleaseGetting> data;

    /**
     * Unlike the embedded LlGettingAround, this type does not implement Serializable.
     */
    public static class LlPleaseGetting {

        private String id;
        /**
         * pleaseId and gettingId are stored apart from llPleaseTake and llGettingAround. Nothing
         * checks that they match the ids inside those objects, and either object may be null while
         * its id is set.
         */
        private String pleaseId;
        private String gettingId;
        /**
         * status defaults to 0 and statusName to null, and setting one does not update the other.
         */
        private int status;
        private String statusName;
        private PleaseTakeModel.LlPleaseTake llPleaseTake;
        private GettingAroundModel.LlGettingAround llGettingAround;

        public void setId(String id) {
            this.id = id;
        }

        public void setPleaseId(String pleaseId) {
            this.pleaseId = pleaseId;
        }

        public void setGettingId(String gettingId) {
            this.gettingId = gettingId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setLlPleaseTake(PleaseTakeModel.LlPleaseTake llPleaseTake) {
            this.llPleaseTake = llPleaseTake;
        }

        public void setLlGettingAround(GettingAroundModel.LlGettingAround llGettingAround) {
            this.llGettingAround = llGettingAround;
        }

        public String getId() {
            return id;
        }

        public String getPleaseId() {
            return pleaseId;
        }

        public String getGettingId() {
            return gettingId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public PleaseTakeModel.LlPleaseTake getLlPleaseTake() {
            return llPleaseTake;
        }

        public GettingAroundModel.LlGettingAround getLlGettingAround() {
            return llGettingAround;
        }
    }

    public void setData(List<LlPleaseGetting> data) {
        this.data = data;
    }

    public List<LlPleaseGetting> getData() {
        return data;
    }
}
