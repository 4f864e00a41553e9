/*
 * Custom attachment of type LvTravel (17) carrying seven string fields about a trip from a
 * departure place to a destination. parseData copies each field out of a JSON object by key and
 * packData puts the same seven keys back, so a round trip keeps every value. A key absent from the
 * input leaves its field null.
 */
package com.soltelor.lvliao.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 *一起去旅行的自定义消息
 */
public class LvTravelAttachment extends CustomAttachment {
    /**
     * pleaseId	String	要出发人的ID
     * gettingId	String	要去人的ID
     * destinationNation	String	目的地国家
     * destinationArea	String	目的地地区
     * sendNation	String	出发国家
     * sendArea	String	出发地区
     * startTime	String	出发时间
     */
    private String pleaseId;
    private String gettingId;
    private String destinationNation;
    private String destinationArea;
    private String sendNation;
    private String sendArea;
    private String startTime;

    public LvTravelAttachment(){
        super(CustomAttachmentType.LvTravel);
    }

    @Override
    protected void parseData(JSONObject data) {
        // All seven reads use getString, so no key is required: a missing one just yields null,
        // unlike the amount field in the help-me attachment.
        this.pleaseId= data.getString("pleaseId");
        this.gettingId= data.getString("gettingId");
        this.destinationNation= data.getString("destinationNation");
        this.destinationArea= data.getString("destinationArea");
        this.sendNation= data.getString("sendNation");
        this.sendArea= data.getString("sendArea");
        this.startTime= data.getString("startTime");
    }

    @Override
    protected JSONObject packData() {
        // The keys written here must equal the ones read in parseData. startTime stays a string,
        // so its format is whatever the sender put in.
        JSONObject data=new JSONObject();
        data.put("pleaseId",this.pleaseId);
        data.put("gettingId",this.gettingId);
        data.put("destinationNation",this.destinationNation);
        data.put("destinationArea",this.destinationArea);
        data.put("sendNation",this.sendNation);
        data.put("sendArea",this.sendArea);
        data.put("startTime",this.startTime);
        return data;
    }

    /**
     * Setters store values as given, with no checks; packData uses whatever the fields hold when
     * it runs.
     */
    public void setPleaseId(String pleaseId) {
        this.pleaseId = pleaseId;
    }

    public void setGettingId(String gettingId) {
        this.gettingId = gettingId;
    }
    public void setDestinationArea(String destinationArea) {
        this.destinationArea = destinationArea;
    }
    public void setSendNation(String sendNation) {
        this.sendNation = sendNation;
    }
    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public void setDestinationNation(String destinationNation) {
        this.destinationNation = destinationNation;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPleaseId() {
        return pleaseId;
    }

    public String getGettingId() {
        return gettingId;
    }

    public String getDestinationNation() {
        return destinationNation;
    }

    public String getDestinationArea() {
        return destinationArea;
    }

    public String getSendNation() {
        return sendNation;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getStartTime() {
        return startTime;
    }
}
