/*
 * Wraps a single NineGridModel.Dynamic in data, which stays null until setData is called.
 */
package com.soltelor.lvliao.model;

/**
 * @Description 动态
 */
public class DynamicModel {

    private NineGridModel.Dynamic data;

    public void setData(NineGridModel.Dynamic data) {
        this.data = data;
    }

    public NineGridModel.Dynamic getData() {
        return data;
    }
}
