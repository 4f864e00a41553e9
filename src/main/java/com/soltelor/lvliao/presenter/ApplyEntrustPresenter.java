/*
 * Loads and updates getting records for a view. gettingList parses the JSON reply into
 * PleaseGettingModel and hands over its data, while editGetting and takeSend only report success
 * or failure. editGetting and takeSend each have their own failure method on the view; gettingList
 * uses the shared onReqFailed. All callbacks skip the view once detachView has set mView to null.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.ApplyEntrustContract;
import com.soltelor.lvliao.model.PleaseGettingModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

public class ApplyEntrustPresenter extends AbstractPresenter implements ApplyEntrustContract.Presenter {
    private ApplyEntrustContract.View mView;

    public ApplyEntrustPresenter(ApplyEntrustContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void gettingList(String status, String pleaseStatus, String pleaseId, String gettingId, int startIndex, int pageSize) {
        httpManager.gettingList(status, pleaseStatus, pleaseId, gettingId, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    // Parsing happens only while a view is attached, so late replies to a detached
                    // presenter cost no Gson work.
                    PleaseGettingModel model =  GsonUtil.getGson().fromJson(result, PleaseGettingModel.class);
                    mView.gettingListSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void editGetting(String id, String status) {
        httpManager.editGetting(id, status, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.editGettingSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.editGettingFailed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * Sends the take-send action for one record id; the outcome goes to takeSendSuccess or
     * takeSendFailed.
     */
    public void takeSend( String id) {
        httpManager.takeSend( id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    mView.takeSendSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    mView.takeSendFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
