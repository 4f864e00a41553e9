/*
 * Fetches one page of group list data by handing the start index, page size and keywords to the
 * shared HttpManager, which reports the raw response or error through the caller's ReqCallBack.
 */
package com.soltelor.dating.model;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;

/**
 * Model
 */
public class GroupListModel implements IGroupListModel {

    @Override
    public void getGroupListData(int startIndex, int pageSize,String keywords, ReqCallBack<String> reqCallBack) {
        HttpManager.getInstance(Application.getContext()).getSpellGroupList(startIndex, pageSize, keywords, reqCallBack);
    }


    @Override
    public void onFailed(String reason) {

    }
}
