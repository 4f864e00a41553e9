/*
 * Wraps one PleaseTakeModel.LlPleaseTake in data, the same record type that TakeModel and
 * PleaseTakeModel use.
 */
package com.soltelor.lvliao.model;

public class SaveTakeModel {

    private PleaseTakeModel.LlPleaseTake data;

    public void setData(PleaseTakeModel.LlPleaseTake data) {
        this.data = data;
    }

    public PleaseTakeModel.LlPleaseTake getData() {
        return data;
    }
}
