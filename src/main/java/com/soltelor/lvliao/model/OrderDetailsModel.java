/*
 * Wraps a single PleaseGettingModel.LlPleaseGetting in data, so order details share its pairing of
 * a please-take entry with a getting-around entry.
 */
package com.soltelor.lvliao.model;

public class OrderDetailsModel {


    /**
     * id : 1
     * pleaseId : 1
     * gettingId : 1
     * status : 1
     * statusName : 1
     * llPleaseTake : {}
     * llGettingAround : {}
     */

    private PleaseGettingModel.LlPleaseGetting data;

    public void setData(PleaseGettingModel.LlPleaseGetting data) {
        this.data = data;
    }

    public PleaseGettingModel.LlPleaseGetting getData() {
        return data;
    }
}
