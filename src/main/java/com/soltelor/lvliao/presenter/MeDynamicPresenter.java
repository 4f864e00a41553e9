/*
 * Presenter for a user's own list of posts. queryMeDynamic requests one page by start index and
 * page size for a given user. share reports a share of an item and returns the share payload. Each
 * response is parsed with Gson, and only its data part goes to the view. Callbacks do nothing once
 * detachView has cleared the view.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.MeDynamicContract;
import com.soltelor.lvliao.model.NineGridModel;
import com.soltelor.lvliao.model.ShareBean;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

public class MeDynamicPresenter extends AbstractPresenter implements MeDynamicContract.Presenter {

    private MeDynamicContract.View mView;

    public MeDynamicPresenter(MeDynamicContract.View view) {
        mView = view;
    }

    @Override
    public void queryMeDynamic(int startIndex, int pageSize, String userId) {
        // The paging values are forwarded unchanged; page arithmetic belongs to the caller.
        httpManager.queryMeDynamic(startIndex, pageSize, userId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    NineGridModel model = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                    // Only getData() reaches the view, not the response envelope.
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
        // The type, tradeId and byUserId strings are forwarded as given. A success passes the
        // parsed data to shareAction.
        httpManager.share(type, tradeId, byUserId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    ShareBean model = GsonUtil.getGson().fromJson(result, ShareBean.class);
                    mView.shareAction(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Share failures use the view's generic onReqFailed, not queryDynamicFailed, so
                // list errors and share errors arrive at different callbacks.
                if (mView != null)
                    mView.onReqFailed(errCode, errorMsg);
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
