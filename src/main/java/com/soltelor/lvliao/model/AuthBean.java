/*
 * Created empty and filled through its setters. Only openid and accessToken have getters, so those
 * two are the values a reader can take back out of it.
 */
package com.soltelor.lvliao.model;

import java.io.Serializable;

/**
 * WeChat sign-in result handed from WeChatAuthUtil to the login and bind screens (passed as an
 * Intent extra, hence Serializable).
 */
public class AuthBean implements Serializable {

    private String uid;
    private String name;
    private String gender;
    private String iconurl;
    private String openid;
    private String accessToken;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
