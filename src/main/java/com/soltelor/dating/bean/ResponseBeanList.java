/*
 * Generic list envelope. Its single Data type combines the fields of several kinds of records, so
 * each response fills only the fields that apply and the rest stay 0, false or null. A few fields
 * (tagName, typeName, select, type, status, follow, dataTag) have setters, so items can be changed
 * in place after loading. The outer class is not Serializable, while Data and InnerData are, so
 * lists of items can be serialized but the envelope can't.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 通用返回，data 为列表（标签、原因、认证类型、用户、宠物等）
 */
public class ResponseBeanList {
    /**
     * getData() returns this list itself, not a copy, so an item changed through a setter is the
     * same object every holder sees.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String tagName;
        private String typeName;
        /**
         * select and follow are plain booleans that default to false when absent, so an unfilled
         * item reads as not selected and not followed.
         */
        private boolean select;
        /**
         * type and status are ints defaulting to 0; statusName is a separate string with no setter
         * and is never derived from status here.
         */
        private int type;
        private int status;
        private String statusName;
        private String appIcon;
        private String appDescription;
        private String dictLabel;
        private String dictValue;
        private String name;
        private String avatar;
        private String nickName;
        private String sex;
        private String signature;
        private boolean follow;
        private String headPortrait;
        private String petName;
        private String sexName;
        /**
         * Stored as a string, not a number; nothing here parses it.
         */
        private String age;
        private String breed;
        /**
         * setDataTag stores the given list reference without copying it, replacing whatever was
         * there.
         */
        private List<InnerData> dataTag;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppDescription() {
            return appDescription;
        }

        public String getDictLabel() {
            return dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getPetName() {
            return petName;
        }

        public String getSexName() {
            return sexName;
        }

        public String getAge() {
            return age;
        }

        public String getBreed() {
            return breed;
        }

        public List<InnerData> getDataTag() {
            return dataTag;
        }

        public void setDataTag(List<InnerData> dataTag) {
            this.dataTag = dataTag;
        }

        /**
         * InnerData's select is separate from the outer item's select; setting one never changes
         * the other.
         */
        public static class InnerData implements Serializable {
            private String typeName;
            private boolean select;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
