/*
 * Wraps a single GettingAroundModel.LlGettingAround record in data; getData returns null until
 * setData is called.
 */
package com.soltelor.lvliao.model;

public class RouteModel {

    private GettingAroundModel.LlGettingAround data;

    public void setData(GettingAroundModel.LlGettingAround data) {
        this.data = data;
    }

    public GettingAroundModel.LlGettingAround getData() {
        return data;
    }
}
