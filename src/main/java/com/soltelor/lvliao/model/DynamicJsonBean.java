/*
 * Holds a new post before it is sent: its description, address, status, type, the outsideId and
 * outsideType pair, a gambit value and its media as DynamicImgModel items. Every field except the
 * media list is a string, so numeric values must be set as text. It is a plain mutable holder with
 * no checks.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/** A post as dynamic/add sends it, serialised whole under "llDynamic". */

public class DynamicJsonBean {
    private String description;
    private String address;
    private String status;
    private String type;
    /**
     * outsideId and outsideType are two separate strings; nothing here checks that both are set or
     * that both are empty.
     */
    private String outsideId;
    private String outsideType;
    /**
     * One string, while GambitModel.Gambit carries id, tid and gambitName; which of these is put
     * here is the caller's choice.
     */
    private String gambit;
    /**
     * Null until set; the setter keeps the given list itself, so items added to that list
     * afterwards are part of the post as well.
     */
    private List<DynamicImgModel> dynamicImgList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOutsideId() {
        return outsideId;
    }

    public void setOutsideId(String outsideId) {
        this.outsideId = outsideId;
    }

    public String getOutsideType() {
        return outsideType;
    }

    public void setOutsideType(String outsideType) {
        this.outsideType = outsideType;
    }

    public String getGambit() {
        return gambit;
    }

    public void setGambit(String gambit) {
        this.gambit = gambit;
    }

    public List<DynamicImgModel> getDynamicImgList() {
        return dynamicImgList;
    }

    public void setDynamicImgList(List<DynamicImgModel> dynamicImgList) {
        this.dynamicImgList = dynamicImgList;
    }
}
