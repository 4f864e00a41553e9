/*
 * Holds one PleaseTakeModel.LlPleaseTake in data, shaped exactly like SaveTakeModel; getData is
 * null until set.
 */
package com.soltelor.lvliao.model;

public class TakeModel {

    private PleaseTakeModel.LlPleaseTake data;

    public void setData(PleaseTakeModel.LlPleaseTake data) {
        this.data = data;
    }

    public PleaseTakeModel.LlPleaseTake getData() {
        return data;
    }
}
