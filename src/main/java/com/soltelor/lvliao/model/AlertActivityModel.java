/*
 * Holds one alert activity record in its data field. The record carries an id, a name, a position
 * code with a display name, an image address and a link address, all as Strings. Nothing is
 * computed or checked: each setter stores its argument and each getter returns it.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

public class AlertActivityModel {

    private AlertActivity data;

    /**
     * Only this nested type implements Serializable, so it can go through Java serialization on
     * its own while the outer wrapper cannot. All its fields are Strings, which serialize without
     * extra work.
     */
    public static class AlertActivity implements Serializable {

        private String id;
        private String activityName;
        private String position;
        private String positionName;
        private String alertImg;
        private String linkUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setAlertImg(String alertImg) {
            this.alertImg = alertImg;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getId() {
            return id;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getAlertImg() {
            return alertImg;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

    public void setData(AlertActivity data) {
        this.data = data;
    }

    public AlertActivity getData() {
        return data;
    }
}
