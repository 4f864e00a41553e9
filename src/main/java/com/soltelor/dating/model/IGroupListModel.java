package com.soltelor.dating.model;

import com.tellerex.yyblib.remote.ReqCallBack;

/**
 * Model 接口
 */
public interface IGroupListModel extends BaseModel {

    /**
     * 获取拼团列表数据
     */
    void getGroupListData(int startIndex, int pageSize,String keywords, ReqCallBack<String> reqCallBack);
}
