package com.soltelor.dating.presenter;

/**
 * Presenter 接口
 */
public interface IGroupListPresenter extends BasePresenter {

    /**
     * 获取拼团列表数据
     *
     */
    void getGroupListData(int startIndex, int pageSize,String keywords);


}
