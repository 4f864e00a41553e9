/*
 * Wraps one user profile in data. UserInfo is a flat Serializable record of identity, contact,
 * certification, balance and social-count fields with plain accessors, plus a nested address
 * record. It also carries ComparatorPY, which sorts users by namePy ignoring case. The accessors
 * store and return values unchanged; the comparator is the only code that reads fields to compute
 * a result, and it needs namePy to be non-null for both users.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;
import java.util.Comparator;

public class UserInfoModel {

    /**
     * Null until setData is called; getData returns the same reference that was stored.
     */
    private UserInfo data;

    public void setData(UserInfo data) {
        this.data = data;
    }

    public UserInfo getData() {
        return data;
    }

    /**
     * Serializable with no serialVersionUID, so the id is derived from the class shape; adding or
     * retyping a field breaks reading previously serialized users. Every non-transient field is
     * written, including the nested userAddress.
     */
    public static class UserInfo implements Serializable {

        private String id;//用户id
        private String phone;//手机号
        private String nation;//国家
        private String area;//所在城市
        private String avatar;//头像
        private String nickName;//昵称
        private String sex;//性别
        private String certificateType;//证件类型
        private String certificate;//证件号
        /**
         * An int here, while UserCertModel.UserCert keeps certStatus as a String. certStatusName
         * is a separate text field that nothing here keeps in step with this code.
         */
        private int certStatus;//实名认证状态
        private String loginToken;//登陆token
        private int status;//状态
        /**
         * balance and the amount fields below are doubles that default to 0.0 when unset. They are
         * independent, so no method checks them against each other.
         */
        private double balance;//余额
        private boolean newUser;//是否是新用户
        /**
         * Read by ComparatorPY; if any user's namePy is null, a sort using that comparator throws
         * NullPointerException.
         */
        private String namePy;//昵称拼音
        /**
         * The field and its accessors share this spelling, so any mapping by name must use
         * fisrtSpell as written.
         */
        private String fisrtSpell;//首字母
        private boolean follow;//是否关注
        private String certStatusName;//认证状态名称
        private boolean friend;//是否好友
        private double notIntoBalance;//不可取款
        /**
         * Stored separately from notIntoBalance; the class holds both and relates neither to
         * balance.
         */
        private double cannotWithdraw;
        private double earnAmount;//全部收入
        private double consumptionAmount;//消费总额
        private double withdrawAmount;//提现總額
        /**
         * fansCount, followCount, likeCount and byLikeCount default to 0 when unset and accept any
         * int, negatives included.
         */
        private int fansCount;//粉丝数量
        private int followCount;//我关注的人的数量
        private int likeCount;//我赞过的人数
        private int byLikeCount;//赞我的人数
        private String buyPsw;//密码
        private String tourchatNum;//旅聊号码
        private String signature;//个性签名
        private String bgImg;//背景图
        /**
         * Kept as a String, so numeric use needs parsing by the caller.
         */
        private String userScore;//用户积分
        private String wechatId;
        private String rmToken;
        private int dynamicCount;//动态数量
        private String gettingAroundSendNation;
        /**
         * Dates here, like birthday, are strings; the class neither parses nor validates them.
         */
        private String launchUpdateDate;
        private String showCertType;//显示证件名称

        public String getShowCertType() {
            return showCertType;
        }

        public void setShowCertType(String showCertType) {
            this.showCertType = showCertType;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getTourchatNum() {
            return tourchatNum;
        }

        public void setTourchatNum(String tourchatNum) {
            this.tourchatNum = tourchatNum;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        /**
         * follow and friend are independent booleans that default to false; setting one does not
         * change the other.
         */
        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setNotIntoBalance(double notIntoBalance) {
            this.notIntoBalance = notIntoBalance;
        }

        public void setCannotWithdraw(double cannotWithdraw) {
            this.cannotWithdraw = cannotWithdraw;
        }

        public void setEarnAmount(double earnAmount) {
            this.earnAmount = earnAmount;
        }

        public void setConsumptionAmount(double consumptionAmount) {
            this.consumptionAmount = consumptionAmount;
        }

        public void setWithdrawAmount(double withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public double getNotIntoBalance() {
            return notIntoBalance;
        }

        public double getCannotWithdraw() {
            return cannotWithdraw;
        }

        public double getEarnAmount() {
            return earnAmount;
        }

        public double getConsumptionAmount() {
            return consumptionAmount;
        }

        public double getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBuyPsw(String buyPsw) {
            this.buyPsw = buyPsw;
        }

        public String getBuyPsw() {
            return buyPsw;
        }

        /**
         * Sets birthday, which is declared just below. Java lets a method use a field declared
         * later in the class, so this order has no effect.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        private String birthday;//生日

        public String getBirthday() {
            return birthday;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getByLikeCount() {
            return byLikeCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setByLikeCount(int byLikeCount) {
            this.byLikeCount = byLikeCount;
        }

        public String getNamePy() {
            return namePy;
        }

        public String getFisrtSpell() {
            return fisrtSpell;
        }

        public void setNamePy(String namePy) {
            this.namePy = namePy;
        }

        public void setFisrtSpell(String fisrtSpell) {
            this.fisrtSpell = fisrtSpell;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setRmToken(String rmToken) {
            this.rmToken = rmToken;
        }

        public String getRmToken() {
            return rmToken;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setGettingAroundSendNation(String gettingAroundSendNation) {
            this.gettingAroundSendNation = gettingAroundSendNation;
        }

        public void setLaunchUpdateDate(String launchUpdateDate) {
            this.launchUpdateDate = launchUpdateDate;
        }

        public String getGettingAroundSendNation() {
            return gettingAroundSendNation;
        }

        public String getLaunchUpdateDate() {
            return launchUpdateDate;
        }

        /**
         * Null unless set. Because UserInfo is Serializable and this field is not transient,
         * serializing a user with a non-null address requires AddressListModel.LlUserAddress to be
         * Serializable.
         */
        private AddressListModel.LlUserAddress userAddress;

        public void setUserAddress(AddressListModel.LlUserAddress userAddress) {
            this.userAddress = userAddress;
        }

        /**
         * May return null; callers reading address fields must check first.
         */
        public AddressListModel.LlUserAddress getUserAddress() {
            return userAddress;
        }

        public void setCertStatusName(String certStatusName) {
            this.certStatusName = certStatusName;
        }

        public String getCertStatusName() {
            return certStatusName;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setCertStatus(int certStatus) {
            this.certStatus = certStatus;
        }

        public void setLoginToken(String loginToken) {
            this.loginToken = loginToken;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNation() {
            return nation;
        }

        public String getArea() {
            return area;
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

        public String getCertificateType() {
            return certificateType;
        }

        public String getCertificate() {
            return certificate;
        }

        public int getCertStatus() {
            return certStatus;
        }

        public String getLoginToken() {
            return loginToken;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the stored double unchanged; sums of such values show binary rounding, e.g. 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        public double getBalance() {
            return balance;
        }

        /**
         * Orders users by namePy without regard to case, for example "li" before "Wang", and "liu"
         * after "li" because a shorter prefix sorts first. Equal names such as "abc" and "ABC"
         * return 0, so a stable sort like Collections.sort keeps them in input order.
         */
        public static class ComparatorPY implements Comparator<UserInfo> {

            @Override
            public int compare(UserInfo lhs, UserInfo rhs) {
                // compareToIgnoreCase compares character by character after case folding, without
                // locale rules. A null namePy on the left throws when the method is called, and a
                // null on the right throws inside the comparison.
                return lhs.getNamePy().compareToIgnoreCase(rhs.getNamePy());//不区分大小写
            }
        }
    }
}
