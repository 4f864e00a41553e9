/*
 * Mutable user record with id, avatar, nickname and creation time; it is also the element type of
 * the info field in the order entries of PersonalDatingModel and PersonalListBean.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;

/**
 * Description: 用户（头像、昵称）
 */
public class InfoBean implements Serializable {
    private int id;
    private String avatar;
    private String nickName;
    /**
     * Kept as a plain string; nothing here parses or checks it.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
