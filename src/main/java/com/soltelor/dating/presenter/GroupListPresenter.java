/*
 * Connects a group list view to a GroupListModel it creates itself. getGroupListData asks the
 * model for a page and hands the view either the raw result string or the error code and message.
 * After detachView clears mView, the null checks in the callback drop any response that arrives
 * later.
 */
package com.soltelor.dating.presenter;

import com.soltelor.dating.model.GroupListModel;
import com.soltelor.dating.model.IGroupListModel;
import com.soltelor.dating.view.IGroupListView;
import com.tellerex.yyblib.remote.ReqCallBack;

/**
 * Presenter 实现类
 */
public class GroupListPresenter extends BaseAbstractPresenter<IGroupListModel, IGroupListView> implements IGroupListPresenter {

    public GroupListPresenter(IGroupListView mView) {
        this.setVM(new GroupListModel(), mView);
    }

    @Override
    public void getGroupListData(int startIndex, int pageSize,String keywords) {
        mModel.getGroupListData(startIndex, pageSize,keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.getSuccess(result);
                }
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.getFailed(errorCode, errorMsg);
                }
            }
        });
    }


    @Override
    public void detachView() {
        this.mView = null;
    }
}
