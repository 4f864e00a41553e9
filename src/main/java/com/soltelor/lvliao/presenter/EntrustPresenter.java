/*
 * Presenter that loads lists of PleaseTakeModel entries and runs actions on single entries by
 * pleaseId. Four queryTake overloads and queryRecommendTake differ only in which httpManager query
 * they call. Each parses the reply into PleaseTakeModel and passes its data list to
 * queryTakeSuccess, or reports errors through queryTakeFailed. The action methods takeSend,
 * gettingDelivery and gettingAdd check the concrete class of mView and call that class's own
 * methods, so a view of another class gets no success call from them. All callbacks check mView
 * first, so nothing reaches a view after detachView.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.activity.RouteApplyActivity;
import com.soltelor.lvliao.contract.EntrustContract;
import com.soltelor.lvliao.fragment.OrderEntrustFragment;
import com.soltelor.lvliao.fragment.RecommendEntrustFragment;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import java.util.List;

public class EntrustPresenter extends AbstractPresenter implements EntrustContract.Presenter {

    /**
     * Any EntrustContract.View; some methods also test it against OrderEntrustFragment,
     * RecommendEntrustFragment or RouteApplyActivity.
     */
    private EntrustContract.View mView;

    public EntrustPresenter(EntrustContract.View mView) {
        this.mView = mView;
    }
    
    @Override
    public void queryTake(String status, String sendNation, String harvestNation,
             int startIndex, int pageSize, String keywords) {
        // The contract version with filters: status, both nation fields and keywords are forwarded
        // unchanged along with the paging values.
        httpManager.queryTake(status, sendNation, harvestNation, startIndex, pageSize, keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    PleaseTakeModel model = GsonUtil.getGson().fromJson(result,PleaseTakeModel.class);
                    // Only the data list is kept; the rest of the parsed reply is discarded.
                    List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                    mView.queryTakeSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void readInvite(String pleaseId) {
        // The second argument is always an empty string, and both callbacks are empty, so neither
        // success nor failure reaches the view.
        httpManager.readInvite(pleaseId, "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * Only an OrderEntrustFragment view is told the result; for any other view the reply is
     * discarded.
     */
    public void takeSend(String pleaseId) {
        httpManager.takeSend(pleaseId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    if (mView instanceof OrderEntrustFragment)
                        ((OrderEntrustFragment)mView).takeSendSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null){
                    if (mView instanceof OrderEntrustFragment)
                        ((OrderEntrustFragment)mView).takeSendFailed(errCode,errorMsg);
                }
            }
        });
    }

    public void gettingDelivery(String pleaseId) {
        httpManager.gettingDelivery(pleaseId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    if (mView instanceof OrderEntrustFragment)
                        ((OrderEntrustFragment)mView).gettingDeliverySuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null){
                    // A failed delivery is reported through takeSendFailed, the same method used
                    // when takeSend fails.
                    if (mView instanceof OrderEntrustFragment)
                        ((OrderEntrustFragment)mView).takeSendFailed(errCode,errorMsg);
                }
            }
        });

    }

    /**
     * Shares the queryTakeSuccess and queryTakeFailed path with the queryTake overloads, so the
     * view cannot tell which query produced a list.
     */
    public void queryRecommendTake(String gettingId, int startIndex, int pageSize) {
        httpManager.queryRecommendTake(gettingId, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    PleaseTakeModel model = GsonUtil.getGson().fromJson(result,PleaseTakeModel.class);
                    List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                    mView.queryTakeSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
            }
        });
    }

    /**
     * Paged query filtered by status and isMy, both forwarded unchanged.
     */
    public void queryTake(int startIndex, int pageSize,String status,boolean isMy) {
        httpManager.queryTake(startIndex, pageSize,status,isMy, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    PleaseTakeModel model = GsonUtil.getGson().fromJson(result,PleaseTakeModel.class);
                    List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                    mView.queryTakeSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
            }
        });
    }

    /**
     * Paged query filtered by bringUserId.
     */
    public void queryTake(int startIndex, int pageSize,String bringUserId) {
        httpManager.queryTake(startIndex, pageSize, bringUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    PleaseTakeModel model = GsonUtil.getGson().fromJson(result,PleaseTakeModel.class);
                    List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                    mView.queryTakeSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
            }
        });
    }

    /**
     * Query with no arguments, using the same parsing and view callbacks as the other overloads.
     */
    public void queryTake() {
        httpManager.queryTake(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    PleaseTakeModel model = GsonUtil.getGson().fromJson(result,PleaseTakeModel.class);
                    List<PleaseTakeModel.LlPleaseTake> data = model.getData();
                    mView.queryTakeSuccess(data);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
            }
        });
    }

    /**
     * Success is routed by view class: a RouteApplyActivity gets gettingListSuccess and a
     * RecommendEntrustFragment gets gettingAddSuccess; the two checks are separate, so any other
     * view gets no call.
     */
    public void gettingAdd(String pleaseId, String gettingId) {
        httpManager.gettingAdd(pleaseId, gettingId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    if (mView instanceof RouteApplyActivity)
                        ((RouteApplyActivity)mView).gettingListSuccess();
                }
                if (mView != null){
                    if (mView instanceof RecommendEntrustFragment)
                        ((RecommendEntrustFragment)mView).gettingAddSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Every attached view gets queryTakeFailed; a RecommendEntrustFragment then also
                // gets gettingAddFailed, so it is notified twice for one failure.
                if (mView != null)
                    mView.queryTakeFailed(errCode,errorMsg);
                if (mView != null){
                    if (mView instanceof RecommendEntrustFragment)
                        ((RecommendEntrustFragment)mView).gettingAddFailed(errCode,errorMsg);
                }
            }
        });

    }

    @Override
    public void detachView() {
        mView = null;
    }
}
