/*
 * Holds user search results as a list of UserInfoModel.UserInfo in data, which stays null until
 * setData runs.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 搜索用户model
 */
public class IMSearchModel {

    private List<UserInfoModel.UserInfo>data;

    public void setData(List<UserInfoModel.UserInfo> data) {
        this.data = data;
    }

    public List<UserInfoModel.UserInfo> getData() {
        return data;
    }
}
