/*
 * Holds a top-level list of meeting records. Unlike the other read-only beans, most Data fields
 * have setters, so a record can be built or edited in code. Some fields can only be read (id,
 * isCreate, salesCount, cancelSignUpNum, chatUser, llAameetOrderList), and some can only be
 * written (aameetImgList, routeIntroduce, endTime, closingDate, minimumNumberLimit, createTeam,
 * joinGroupChat). A record built only through setters keeps the read-only fields at 0 or null.
 */
package com.soltelor.dating.bean;

import com.soltelor.lvliao.model.DynamicImgModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局列表
 */
public class PersonalListBean implements Serializable {
    /**
     * getData() returns this list itself, not a copy, or null.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        private String title;
        private String state;
        /**
         * statusName sits next to state, but neither is set from the other; each setter changes
         * only its own field.
         */
        private String statusName;
        private String isCreate;
        /**
         * coverPicture and coverUrl are independent fields; setting one leaves the other as it
         * was.
         */
        private String coverPicture;
        private String coverUrl;
        /**
         * Its elements are DynamicImgModel instances from com.soltelor.lvliao.model; the setter
         * stores the given reference without copying it.
         */
        private List<DynamicImgModel> aameetImgList;
        private String routeIntroduce;
        private String startTime;
        private String endTime;
        private String closingDate;
        private String collectionPlace;
        private String destination;
        private double cost;
        private String costIntroduce;
        /**
         * numberLimit is an int while minimumNumberLimit is a String, so the two can't be compared
         * without parsing.
         */
        private int numberLimit;
        private String minimumNumberLimit;
        /**
         * salesCount and cancelSignUpNum have no setters, so copying a record through setters
         * leaves both at 0.
         */
        private int salesCount;
        private int cancelSignUpNum;
        private String createTeam;
        private String joinGroupChat;
        private ChatUser chatUser;
        private List<LlAameetOrderList> llAameetOrderList;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getIsCreate() {
            return isCreate;
        }

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * This field has a setter but no getter here, so its value is read only by code that reads
         * fields directly, such as Java serialization.
         */
        public void setAameetImgList(List<DynamicImgModel> aameetImgList) {
            this.aameetImgList = aameetImgList;
        }

        public void setRouteIntroduce(String routeIntroduce) {
            this.routeIntroduce = routeIntroduce;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setClosingDate(String closingDate) {
            this.closingDate = closingDate;
        }

        public String getCollectionPlace() {
            return collectionPlace;
        }

        public void setCollectionPlace(String collectionPlace) {
            this.collectionPlace = collectionPlace;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public double getCost() {
            return cost;
        }

        /**
         * Nothing here checks the value, so a negative cost is stored as given.
         */
        public void setCost(double cost) {
            this.cost = cost;
        }

        public String getCostIntroduce() {
            return costIntroduce;
        }

        public void setCostIntroduce(String costIntroduce) {
            this.costIntroduce = costIntroduce;
        }

        public int getNumberLimit() {
            return numberLimit;
        }

        public void setNumberLimit(int numberLimit) {
            this.numberLimit = numberLimit;
        }

        public void setMinimumNumberLimit(String minimumNumberLimit) {
            this.minimumNumberLimit = minimumNumberLimit;
        }

        public int getSalesCount() {
            return salesCount;
        }

        public int getCancelSignUpNum() {
            return cancelSignUpNum;
        }

        public void setCreateTeam(String createTeam) {
            this.createTeam = createTeam;
        }

        public void setJoinGroupChat(String joinGroupChat) {
            this.joinGroupChat = joinGroupChat;
        }

        public ChatUser getChatUser() {
            return chatUser;
        }

        /**
         * Getter returns this list itself, or null; there is no setter, so it can't be filled
         * through this API.
         */
        public List<LlAameetOrderList> getLlAameetOrderList() {
            return llAameetOrderList;
        }

        public static class ChatUser implements Serializable {
            private String tid;

            public String getTid() {
                return tid;
            }
        }

        /**
         * Each sign-up entry holds only an InfoBean for the user.
         */
        public static class LlAameetOrderList implements Serializable {
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }
        }
    }
}
