/*
 * Gathers, in one mutable bean, the fields that several different submissions may need: comment
 * text with its target ids and anonymity markers, a reason, listing price and tags, vehicle and
 * licence images, identity and guide certificates, pet details, and image lists for different
 * purposes. Each value is plain getter/setter state with no checks, so a caller sets only the
 * fields its submission uses and leaves the rest null, false or 0. The nested classes describe
 * image entries and differ in whether orderValue is a String or an int and whether an int type is
 * carried; the generic list types keep an entry of one class out of another class's list.
 */
package com.soltelor.dating.bean;

import com.soltelor.lvliao.model.DynamicImgModel;
import java.io.Serializable;
import java.util.List;

/**
 * Description: 提交的评论、认证、发布等请求体
 */
public class CommentBean {
    private String id;
    private String content;
    /**
     * meetId, orderId and spellgroupId are Strings here, while ApplyRequestBean keeps meetId as an
     * int, so a caller moving an id between the two beans must convert it.
     */
    private String meetId;
    private String orderId;
    private String spellgroupId;
    /**
     * This is the only int among the ids, so it holds 0 rather than null when unset. It has a
     * setter but no getter.
     */
    private int spellgroupOrderId;
    /**
     * anonymous (a String) and anonymity (a boolean) are separate fields. Setting one leaves the
     * other untouched, so a caller must set whichever one its submission expects.
     */
    private String anonymous;
    private String reason;
    private String explanUser;
    private String area;
    /**
     * price, yearNum, age and score are held as text, so no numeric format or range is checked
     * here. A value such as "12a" is stored as is, and any parsing falls to the code that reads
     * it.
     */
    private String price;
    private String description;
    /**
     * requireStr and tags are single Strings. If several values are to be sent, the caller must
     * join them into one string.
     */
    private String requireStr;
    private String tags;
    /**
     * charteredBusType through personageImg describe a vehicle and its driver. Every one is a
     * String, and the image fields hold whatever text the caller supplies, not image data.
     */
    private String charteredBusType;
    private String drivingLicense;
    private String vehicleLicenseFront;
    private String vehicleLicenseSecond;
    private String carName;
    private String carType;
    private String carImg;
    private String carImgLeft;
    private String carImgRight;
    private String personageImg;
    private String address;
    private String yearNum;
    private String synopsis;
    private String name;
    /**
     * name, certificate and certificateType sit beside the card front and back images. The type is
     * free text, so no set of allowed certificate kinds is enforced.
     */
    private String certificate;
    private String certificateType;
    private String cardFrontImg;
    private String cardBackImg;
    /**
     * petName through breed describe a pet. Both age and birthday are kept, and nothing here keeps
     * them consistent with each other.
     */
    private String petName;
    private String type;
    private String sex;
    private String age;
    private String birthday;
    private String headPortrait;
    private String breed;
    /**
     * comment and content are separate Strings, and filling one does not fill the other.
     */
    private String comment;
    /**
     * anonymity is a primitive boolean, so it reads false until set, while the String anonymous
     * reads null.
     */
    private boolean anonymity;
    private String tourConductorNum;
    private String touristCertificate;
    private String language;
    private String score;
    /**
     * Each image list is typed by its own nested class. All of them are null until set, so a
     * reader must check for null before iterating.
     */
    private List<AbilityImgList> abilityImgList;
    private List<ImgList> imgList;
    private List<LlAameetCommentImgList> llAameetCommentImgList;
    private List<LlSpellgroupCommentImgList> llSpellgroupCommentImgList;
    private List<RefundImgList> refundImgList;
    private List<UserCertImgList> userCertImgList;
    /**
     * commentImgList uses DynamicImgModel from the lvliao model package instead of a nested class,
     * so the shape of its entries is set by that class, not by this one.
     */
    private List<DynamicImgModel> commentImgList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSpellgroupId() {
        return spellgroupId;
    }

    public void setSpellgroupId(String spellgroupId) {
        this.spellgroupId = spellgroupId;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSpellgroupOrderId(int spellgroupOrderId) {
        this.spellgroupOrderId = spellgroupOrderId;
    }

    public String getExplanUser() {
        return explanUser;
    }

    public void setExplanUser(String explanUser) {
        this.explanUser = explanUser;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequireStr() {
        return requireStr;
    }

    public void setRequireStr(String requireStr) {
        this.requireStr = requireStr;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCharteredBusType() {
        return charteredBusType;
    }

    public void setCharteredBusType(String charteredBusType) {
        this.charteredBusType = charteredBusType;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getVehicleLicenseFront() {
        return vehicleLicenseFront;
    }

    public void setVehicleLicenseFront(String vehicleLicenseFront) {
        this.vehicleLicenseFront = vehicleLicenseFront;
    }

    public String getVehicleLicenseSecond() {
        return vehicleLicenseSecond;
    }

    public void setVehicleLicenseSecond(String vehicleLicenseSecond) {
        this.vehicleLicenseSecond = vehicleLicenseSecond;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getCarImgLeft() {
        return carImgLeft;
    }

    public void setCarImgLeft(String carImgLeft) {
        this.carImgLeft = carImgLeft;
    }

    public String getCarImgRight() {
        return carImgRight;
    }

    public void setCarImgRight(String carImgRight) {
        this.carImgRight = carImgRight;
    }

    public String getPersonageImg() {
        return personageImg;
    }

    public void setPersonageImg(String personageImg) {
        this.personageImg = personageImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCardFrontImg() {
        return cardFrontImg;
    }

    public void setCardFrontImg(String cardFrontImg) {
        this.cardFrontImg = cardFrontImg;
    }

    public String getCardBackImg() {
        return cardBackImg;
    }

    public void setCardBackImg(String cardBackImg) {
        this.cardBackImg = cardBackImg;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public String getTourConductorNum() {
        return tourConductorNum;
    }

    public void setTourConductorNum(String tourConductorNum) {
        this.tourConductorNum = tourConductorNum;
    }

    public String getTouristCertificate() {
        return touristCertificate;
    }

    public void setTouristCertificate(String touristCertificate) {
        this.touristCertificate = touristCertificate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so a caller that adds to the returned list changes this
     * bean's contents.
     */
    public List<AbilityImgList> getAbilityImgList() {
        return abilityImgList;
    }

    /**
     * Stores the caller's list reference as is, with no copy. Later changes the caller makes to
     * that list also show up in this bean.
     */
    public void setAbilityImgList(List<AbilityImgList> abilityImgList) {
        this.abilityImgList = abilityImgList;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgList> imgList) {
        this.imgList = imgList;
    }

    public List<LlAameetCommentImgList> getLlAameetCommentImgList() {
        return llAameetCommentImgList;
    }

    public void setLlAameetCommentImgList(List<LlAameetCommentImgList> llAameetCommentImgList) {
        this.llAameetCommentImgList = llAameetCommentImgList;
    }

    public List<LlSpellgroupCommentImgList> getLlSpellgroupCommentImgList() {
        return llSpellgroupCommentImgList;
    }

    public void setLlSpellgroupCommentImgList(List<LlSpellgroupCommentImgList> llSpellgroupCommentImgList) {
        this.llSpellgroupCommentImgList = llSpellgroupCommentImgList;
    }

    public List<RefundImgList> getRefundImgList() {
        return refundImgList;
    }

    public void setRefundImgList(List<RefundImgList> refundImgList) {
        this.refundImgList = refundImgList;
    }

    public List<UserCertImgList> getUserCertImgList() {
        return userCertImgList;
    }

    public void setUserCertImgList(List<UserCertImgList> userCertImgList) {
        this.userCertImgList = userCertImgList;
    }

    public List<DynamicImgModel> getCommentImgList() {
        return commentImgList;
    }

    public void setCommentImgList(List<DynamicImgModel> commentImgList) {
        this.commentImgList = commentImgList;
    }

    /**
     * Image entry with a String position. AbilityImgList, ImgList and UserCertImgList have exactly
     * the same fields but are distinct types.
     */
    public static class AbilityImgList implements Serializable {
        private String imgUrl;
        /**
         * orderValue is text, so sorting entries by it compares characters: "10" sorts before "9"
         * unless the values are parsed to numbers first.
         */
        private String orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }
    }

    public static class ImgList implements Serializable {
        private String imgUrl;
        private String orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }
    }

    /**
     * Image entry with an int type and an int orderValue. orderValue has a setter but no getter,
     * so it can be written but not read back through this class.
     */
    public static class LlAameetCommentImgList implements Serializable {
        private String imgUrl;
        /**
         * type holds 0 when unset, and nothing in this class gives a meaning to its values.
         */
        private int type;
        private int orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOrderValue(int orderValue) {
            this.orderValue = orderValue;
        }
    }

    /**
     * Same fields as LlAameetCommentImgList, int type and int orderValue, but a separate type for
     * its own list.
     */
    public static class LlSpellgroupCommentImgList implements Serializable {
        private String imgUrl;
        private int type;
        private int orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOrderValue(int orderValue) {
            this.orderValue = orderValue;
        }
    }

    /**
     * Same fields as the two classes above, held in refundImgList.
     */
    public static class RefundImgList implements Serializable {
        private String imgUrl;
        private int type;
        private int orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOrderValue(int orderValue) {
            this.orderValue = orderValue;
        }
    }

    /**
     * Same fields as AbilityImgList, with a String orderValue.
     */
    public static class UserCertImgList implements Serializable {
        private String imgUrl;
        private String orderValue;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }
    }
}
