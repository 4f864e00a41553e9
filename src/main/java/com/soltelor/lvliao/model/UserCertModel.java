/*
 * Wraps one identity-certificate record in data. The record holds a user id, certificate type and
 * number, a name, front and back card image references, a review status and a review remark, all
 * as strings with plain accessors.
 */
package com.soltelor.lvliao.model;

public class UserCertModel {

    private UserCert data;

    public void setData(UserCert data) {
        this.data = data;
    }

    public UserCert getData() {
        return data;
    }

    /**
     * Does not implement Serializable, unlike the UserInfoModel record, so writing it with
     * ObjectOutputStream throws NotSerializableException.
     */
    public static class UserCert {

        private String userId;//用户id
        private String certificateType;//证件类型
        private String certificate;//证件号
        private String name;//证件名
        /**
         * The image fields hold strings only; nothing here loads or checks the images.
         */
        private String cardFrontImg;//证件正面
        private String cardBackImg;//证件反面
        /**
         * A String here, while UserInfoModel.UserInfo keeps certStatus as an int, so any
         * conversion between them happens outside these classes.
         */
        private String certStatus;//审核状态
        private String remark;//审核备注

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setCertStatus(String certStatus) {
            this.certStatus = certStatus;
        }

        public String getCertStatus() {
            return certStatus;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCardFrontImg(String cardFrontImg) {
            this.cardFrontImg = cardFrontImg;
        }

        public void setCardBackImg(String cardBackImg) {
            this.cardBackImg = cardBackImg;
        }

        public String getUserId() {
            return userId;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getName() {
            return name;
        }

        public String getCardFrontImg() {
            return cardFrontImg;
        }

        public String getCardBackImg() {
            return cardBackImg;
        }
    }
}
