/*
 * Mutable row item for the BaseRecyclerViewAdapterHelper multi-type adapter. The adapter reads
 * getItemType() to pick each row's layout, while the other two fields hold what that row shows.
 */
package com.soltelor.dating.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** An entry of the home tab's grid: its picture, its name and its row type. */
public class MultiItemInfoBean implements MultiItemEntity {
    private int imgId;
    private String nickName;
    /**
     * Stays 0 until setItemType is called, so an item built without it uses the layout registered
     * for type 0.
     */
    private int itemType;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
