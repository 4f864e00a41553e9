/*
 * Presenter for a single dynamic's detail screen. Each public method starts one httpManager
 * request and passes the reply to the view held in mView. The load, comment, share and praise
 * replies are each reduced to their data part, read either through Gson model classes or through
 * raw JSON, while follow replies are not read at all. Every callback first checks mView, so
 * results that arrive after detachView are dropped. Failures of praise, follow and share requests
 * all go to praiseFailed, while the load and comment requests have their own failure methods.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.DynamicDetailsContract;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.soltelor.lvliao.model.DynamicModel;
import com.soltelor.lvliao.model.ShareBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.json.JSONObject;

public class DynamicDetailsPresenter extends AbstractPresenter implements DynamicDetailsContract.Presenter{

    /**
     * Set by the constructor and cleared by detachView; it is the only state the request callbacks
     * share.
     */
    private DynamicDetailsContract.View mView;

    public DynamicDetailsPresenter(DynamicDetailsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getDynamic(String dynamicId) {
        httpManager.getDynamic(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    // The whole reply is mapped onto DynamicModel and only its data part reaches
                    // the view.
                    DynamicModel model = GsonUtil.getGson().fromJson(result,DynamicModel.class);
                    mView.getDynamicSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null)
                    mView.getDynamicFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void commentList(String id, String myId, String dynamicId, int startIndex, int pageSize) {
        // All five arguments are forwarded unchanged; startIndex and pageSize select which page of
        // comments comes back.
        httpManager.commentList(id, myId, dynamicId, startIndex, pageSize, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    DynamicCommentModel model = GsonUtil.getGson().fromJson(result,DynamicCommentModel.class);
                    mView.commentListSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Comment-list failures use the view's general onReqFailed rather than a
                // comment-specific method.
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
                        // optString gives an empty string when data is absent, so the view then
                        // receives ""; a reply that is not JSON throws, is caught below, and the
                        // view gets no call.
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
                        // optInt yields 0 when data is missing or not numeric, so
                        // removePraiseSuccess(0) is what the view sees in that case.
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
    public void addFollow(String otherUserId) {
        httpManager.addFollow(otherUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    mView.addFollowSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Follow failures are reported through praiseFailed, the same method used by the
                // praise and share requests.
                if (mView != null)
                    mView.praiseFailed(errCode,errorMsg);
            }
        });
    }

    @Override
    public void deleteFollow(String otherUserId) {
        httpManager.deleteFollow(otherUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    mView.deleteFollowSuccess();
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
    public void share(String type,String tradeId,String byUserId) {
        httpManager.share(type, tradeId, byUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null){
                    // The data part of ShareBean is handed to shareAction as is.
                    ShareBean shareBean = GsonUtil.getGson().fromJson(result,ShareBean.class);
                    mView.shareAction(shareBean.getData());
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
