/*
 * Holds one certification record: the wrapper carries a single Data, and Data carries identity,
 * licence, vehicle and image fields plus a list of image entries. Neither class has setters or
 * constructors, so each field keeps its Java default (0, false or null) unless it is filled
 * reflectively, for example by a JSON library.
 */
package com.soltelor.guide.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 导游/司机认证资料
 */
public class CertificationBean {
    /**
     * Null until filled, so callers of getData() must handle a null result when the payload has no
     * data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Serializable, so a Data can go through Java serialization, for example as an Intent extra.
     * That works only because the list elements are Serializable as well.
     */
    public static class Data implements Serializable {
        private int id;
        /**
         * A plain int that defaults to 0 when the payload leaves it out, so a missing status reads
         * the same as a status of 0.
         */
        private int status;
        private String name;
        private String certificate;
        private String cardFrontImg;
        private String cardBackImg;
        private String tourConductorNum;
        private String touristCertificate;
        private String personageImg;
        private String address;
        private String synopsis;
        /**
         * Defaults to 0 when absent, just as status does.
         */
        private int yearNum;
        private String language;
        private String userAvatar;
        private String userNickName;
        private String sex;
        /**
         * Defaults to false when absent, so isFollow() cannot tell "not followed" apart from "not
         * sent".
         */
        private boolean follow;
        private String drivingLicense;
        private String vehicleLicenseFront;
        private String vehicleLicenseSecond;
        private String carName;
        private String carType;
        private String carTypeName;
        private String carImg;
        private String carImgLeft;
        private String carImgRight;
        /**
         * May be null rather than empty when absent. Each entry carries its own orderValue, and
         * nothing here sorts the list by it, so the order is the order received.
         */
        private List<UserCertImgList> userCertImgList;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getCardFrontImg() {
            return cardFrontImg;
        }

        public String getCardBackImg() {
            return cardBackImg;
        }

        public String getTourConductorNum() {
            return tourConductorNum;
        }

        public String getTouristCertificate() {
            return touristCertificate;
        }

        public String getPersonageImg() {
            return personageImg;
        }

        public String getAddress() {
            return address;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public int getYearNum() {
            return yearNum;
        }

        public String getLanguage() {
            return language;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getSex() {
            return sex;
        }

        public boolean isFollow() {
            return follow;
        }

        public String getDrivingLicense() {
            return drivingLicense;
        }

        public String getVehicleLicenseFront() {
            return vehicleLicenseFront;
        }

        public String getVehicleLicenseSecond() {
            return vehicleLicenseSecond;
        }

        public String getCarName() {
            return carName;
        }

        public String getCarType() {
            return carType;
        }

        public String getCarTypeName() {
            return carTypeName;
        }

        public String getCarImg() {
            return carImg;
        }

        public String getCarImgLeft() {
            return carImgLeft;
        }

        public String getCarImgRight() {
            return carImgRight;
        }

        public List<UserCertImgList> getUserCertImgList() {
            return userCertImgList;
        }

        /**
         * Despite the plural name, each instance is one image entry of the list. It is
         * Serializable so that a whole Data stays serializable.
         */
        public static class UserCertImgList implements Serializable {
            private String imgUrl;
            /**
             * Defaults to 0 when absent, so entries without it sort together at 0 if a caller
             * sorts by it.
             */
            private int orderValue;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getOrderValue() {
                return orderValue;
            }
        }
    }
}
