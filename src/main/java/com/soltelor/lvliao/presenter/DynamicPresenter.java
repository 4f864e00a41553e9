/*
 * Presenter for the dynamic feed. It loads pages of dynamics and runs share, praise and unpraise
 * requests through httpManager, reporting each outcome to the view in mView. The praise handling
 * matches DynamicDetailsPresenter, while share failures here go to the view's general onReqFailed.
 * Every callback checks mView first, so replies that arrive after detachView are dropped.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.DynamicContract;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.json.JSONObject;

public class DynamicPresenter extends AbstractPresenter implements DynamicContract.Presenter {

    private DynamicContract.View mView;

    public DynamicPresenter(DynamicContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void queryDynamic(String startId, int startIndex, int pageSize,boolean isFollow,String gambit,String keywords,String userId) {
        // Arguments are forwarded in order, with the fixed string "1" inserted between keywords
        // and userId; startId, startIndex and pageSize together pick the page.
        httpManager.queryDynamic(startId, startIndex, pageSize, isFollow, gambit, keywords, "1",userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // The reply is parsed into NineGridModel and only its data list is passed to
                    // queryDynamicSuccess.
                    NineGridModel model = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                    mView.queryDynamicSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.queryDynamicFailed(errCode, errorMsg);
            }
        });
    }

    @Override
    public void share(String type, String tradeId, String byUserId) {
        httpManager.share(type, tradeId, byUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    ShareBean shareBean = GsonUtil.getGson().fromJson(result,ShareBean.class);
                    mView.shareAction(shareBean.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // A share failure is reported through onReqFailed, not praiseFailed as the praise
                // requests do.
                if (mView != null)
                    mView.onReqFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void addPraise(String dynamicId) {
        httpManager.addPraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing data field gives an empty string; input that is not JSON is
                        // caught below and the view gets no call.
                        String data = object.optString("data");
                        mView.addPraiseSuccess(data);
                    }catch (Exception e){

                    }

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.praiseFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void removePraise(String dynamicId) {
        httpManager.removePraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    try {
                        JSONObject object = new JSONObject(result);
                        // optInt returns 0 when data is absent or not a number, so the view may
                        // receive a count of 0.
                        int praiseNum = object.optInt("data");
                        mView.removePraiseSuccess(praiseNum);
                    }catch (Exception e){

                    }

                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.praiseFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
