/*
 * Custom attachment of type LvHelpMe (18) holding seven string fields plus a double amount.
 * parseData reads each field by its JSON key and packData writes the same eight keys back, so the
 * key strings in both methods must match for a round trip to keep every value.
 */
package com.soltelor.lvliao.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 代领的自定义消息
 */
public class LvHelpMeAttachment extends CustomAttachment {
    private String pleaseId;
    private String gettingId;
    private String destinationNation;
    private String destinationArea;
    private String sendNation;
    private String sendArea;
    private String image;
    /**
     * The only non-string field; it stays 0.0 until it is set or parsed.
     */
    private double amount;

    public LvHelpMeAttachment(){
        super(CustomAttachmentType.LvHelpMe);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A string field whose key is absent reads as null; only amount needs its key to be
        // present.
        this.pleaseId= data.getString("pleaseId");
        this.gettingId= data.getString("gettingId");
        this.destinationNation= data.getString("destinationNation");
        this.destinationArea= data.getString("destinationArea");
        this.sendNation= data.getString("sendNation");
        this.sendArea= data.getString("sendArea");
        this.image= data.getString("image");
        // Precondition: the data must hold a non-null "amount". getDouble returns a boxed Double,
        // and unboxing a null one here throws NullPointerException.
        this.amount= data.getDouble("amount");

    }

    @Override
    protected JSONObject packData() {
        JSONObject data=new JSONObject();
        data.put("pleaseId",this.pleaseId);
        data.put("gettingId",this.gettingId);
        data.put("destinationNation",this.destinationNation);
        data.put("destinationArea",this.destinationArea);
        data.put("sendNation",this.sendNation);
        data.put("sendArea",this.sendArea);
        data.put("image",this.image);
        // amount is stored as a number, so a value such as 12.5 comes back unchanged through
        // parseData.
        data.put("amount",this.amount);
        return data;
    }

    /**
     * The setters and getters are plain accessors with no checks; packData reads the fields as
     * they are when it is called.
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

    public void setImage(String image) {
        this.image = image;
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

    public String getImage() {
        return image;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
