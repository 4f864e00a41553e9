/*
 * Gathers values of many kinds in one Serializable object with setters and getters, so one screen
 * can fill it and hand it to another: listing details, order and price numbers, invoice fields and
 * profile answers. Each sender sets only the fields it needs and every other field keeps its Java
 * default of 0, 0.0, false or null, so a receiver cannot tell an unset number from a real 0.
 * Nothing here checks the values or links one to another.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;

/**
 * Description: 页面间传递的数据
 */
public class TranBean implements Serializable {
    /**
     * id is an int while tid is a String; they are separate fields and neither is derived from the
     * other.
     */
    private int id;
    private String title;
    private String imgUrl;
    private String coverUrl;
    private String orderName;
    private String orderNum;
    /**
     * amount and cost are doubles with no currency or rounding applied here; a decimal such as 0.1
     * is kept as the nearest binary fraction.
     */
    private double amount;
    private double cost;
    private String costIntroduce;
    private String startTime;
    private String createTime;
    private String collectionPlace;
    private String destination;
    /**
     * numberLimit, salesCount, orderTotal, selectNumber and score are plain ints with no range
     * check, so negative or mutually inconsistent values, such as salesCount above numberLimit,
     * are stored exactly as given.
     */
    private int numberLimit;
    private int salesCount;
    private int orderTotal;
    private int selectNumber;
    private int score;
    private String tid;
    /**
     * A primitive boolean, so a bean that never had setSelect called reports false from isSelect.
     */
    private boolean select;
    /**
     * taiTou and shuiNum are kept as strings with no format check; shuiNum is not parsed as a
     * number.
     */
    private String taiTou;
    private String shuiNum;
    private String email;
    /**
     * Profile values such as sex, chooseSex, birthday, height and salary are all strings, so the
     * bean keeps whatever text or code the sender used and converts nothing.
     */
    private String sex;
    private String chooseSex;
    private String loveState;
    private String birthday;
    private String height;
    private String job;
    private String interest;
    /**
     * interest and interestCode are set independently; nothing here keeps the text and the code in
     * step.
     */
    private String interestCode;
    private String gradeLevel;
    private String salary;
    private String address;
    private int limitorder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getCostIntroduce() {
        return costIntroduce;
    }

    public void setCostIntroduce(String costIntroduce) {
        this.costIntroduce = costIntroduce;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getNumberLimit() {
        return numberLimit;
    }

    public void setNumberLimit(int numberLimit) {
        this.numberLimit = numberLimit;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTaiTou() {
        return taiTou;
    }

    public void setTaiTou(String taiTou) {
        this.taiTou = taiTou;
    }

    public String getShuiNum() {
        return shuiNum;
    }

    public void setShuiNum(String shuiNum) {
        this.shuiNum = shuiNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getChooseSex() {
        return chooseSex;
    }

    public void setChooseSex(String chooseSex) {
        this.chooseSex = chooseSex;
    }

    public String getLoveState() {
        return loveState;
    }

    public void setLoveState(String loveState) {
        this.loveState = loveState;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getInterestCode() {
        return interestCode;
    }

    public void setInterestCode(String interestCode) {
        this.interestCode = interestCode;
    }

    public String getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLimitorder(int limitorder) {
        this.limitorder = limitorder;
    }
}
