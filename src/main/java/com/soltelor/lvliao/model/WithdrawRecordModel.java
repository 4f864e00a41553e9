/*
 * Wraps one withdrawal record in data. The record holds an order id, a numeric user id, amount and
 * balance, account type and value, a pmodeId, a status code with its name, a remark field, and
 * created and modified times, all with plain accessors that store values unchanged.
 */
package com.soltelor.lvliao.model;

public class WithdrawRecordModel {

    private WithdrawRecord data;

    public void setData(WithdrawRecord data) {
        this.data = data;
    }

    public WithdrawRecord getData() {
        return data;
    }

    /**
     * Not Serializable, unlike the records in PleaseTakeModel and UserInfoModel, so Java
     * serialization of it throws NotSerializableException.
     */
    public static class WithdrawRecord {

        private String oid;//订单号
        /**
         * A long, unlike the String ids in the other models. It defaults to 0 when unset, so 0
         * cannot be told from a missing id.
         */
        private long teacherId;//用户id
        /**
         * amount and balance are independent doubles; no method here derives balance from amount.
         */
        private double amount;//金额
        private double balance;//余额
        private String moneyType;//账户类型
        private String moneyTypeValue;//账户值
        private String pmodeId;
        /**
         * status and statusName are set separately, so nothing keeps the name matching the code.
         */
        private int status;//状态
        private String statusName;//状态名称
        private String certificate;//备注
        /**
         * Both times are strings; no parsing or ordering happens here.
         */
        private String createdTime;
        private String modifiedTime;

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public void setMoneyTypeValue(String moneyTypeValue) {
            this.moneyTypeValue = moneyTypeValue;
        }

        public void setPmodeId(String pmodeId) {
            this.pmodeId = pmodeId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public String getOid() {
            return oid;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public double getAmount() {
            return amount;
        }

        public double getBalance() {
            return balance;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public String getMoneyTypeValue() {
            return moneyTypeValue;
        }

        public String getPmodeId() {
            return pmodeId;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }
    }
}
