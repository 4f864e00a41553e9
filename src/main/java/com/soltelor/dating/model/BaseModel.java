package com.soltelor.dating.model;

/**
 * Model 基接口
 */
public interface BaseModel {

    /**
     * 失败回调
     *
     * @param reason 失败原因
     */
    void onFailed(String reason);
}
