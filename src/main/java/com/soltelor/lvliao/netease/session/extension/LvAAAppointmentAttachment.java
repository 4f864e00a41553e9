/*
 * Custom attachment of type LvAaMeet (19) carrying six string fields that describe an AA meeting.
 * parseData fills the fields from a JSON object by key, and packData writes them back under the
 * same keys. The two methods must stay in step: a key renamed in one but not the other is silently
 * lost, because a missing key reads as null.
 */
package com.soltelor.lvliao.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * aa见面的自定义消息
 */
public class LvAAAppointmentAttachment extends CustomAttachment {
    /**
     *aa见面id 标题 集合地点  开始时间  已售（售价） 封面图
     */
    private String aaMeetId;
    private String aaMeetName;
    private String collectionPlace;
    private String startTime;
    private String salesCount;
    private String coverUrl;

    public LvAAAppointmentAttachment(){
        super(CustomAttachmentType.LvAaMeet);
    }


    @Override
    protected void parseData(JSONObject data) {
        // Each field is read with getString, so a non-string JSON value comes back in its string
        // form and an absent key gives null.
        this.aaMeetId= data.getString("aaMeetId");
        this.aaMeetName= data.getString("aaMeetName");
        this.collectionPlace= data.getString("collectionPlace");
        this.startTime= data.getString("startTime");
        this.salesCount= data.getString("salesCount");
        this.coverUrl= data.getString("coverUrl");
    }

    @Override
    protected JSONObject packData() {
        // Every key is put even when its field is null, matching the six keys parseData reads.
        JSONObject data=new JSONObject();
        data.put("aaMeetId",aaMeetId);
        data.put("aaMeetName",aaMeetName);
        data.put("collectionPlace", collectionPlace);
        data.put("startTime",startTime);
        data.put("salesCount",salesCount);
        data.put("coverUrl",coverUrl);
        return data;
    }

    public String getAaMeetId() {
        return aaMeetId;
    }

    public void setAaMeetId(String aaMeetId) {
        this.aaMeetId = aaMeetId;
    }

    public String getAaMeetName() {
        return aaMeetName;
    }

    public void setAaMeetName(String aaMeetName) {
        this.aaMeetName = aaMeetName;
    }

    public String getCollectionPlace() {
        return collectionPlace;
    }

    public void setCollectionPlace(String collectionPlace) {
        this.collectionPlace = collectionPlace;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
