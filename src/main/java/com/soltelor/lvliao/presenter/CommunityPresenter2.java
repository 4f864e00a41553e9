/*
 * Drives the post list through the inherited httpManager, with one request per method and outcomes
 * forwarded to View2 callbacks. As in CommunityPresenter, each callback checks mView first, so
 * detach() silences responses that arrive late. Here the praise and unpraise successes go to
 * showPraised and showUnpraised, and their failures share onPraiseFailed.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.DynamicContract;
import com.soltelor.lvliao.model.NineGridModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

/**
 * Presenter of the community list: pages the posts and praises or unpraises one. Reports to the
 * view only while it is attached.
 */
public class CommunityPresenter2 extends AbstractPresenter {

    /**
     * Set once in the constructor and cleared only by detach().
     */
    private DynamicContract.View2 mView;

    public CommunityPresenter2(DynamicContract.View2 view) {
        mView = view;
    }

    public void loadDynamics(int startIndex, int pageTotal) {
        // Paging values come first here, followed by two empty strings, which is the reverse of
        // commentList's order. Keep the positions when editing.
        httpManager.queryDynamic(startIndex, pageTotal, "", "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Parsing happens only while attached, so a detached presenter does no Gson work.
                if (mView != null) {
                    NineGridModel model = GsonUtil.getGson().fromJson(result, NineGridModel.class);
                    // Hands the view only the parsed data part; code and message in the body are
                    // not checked here.
                    mView.showDynamics(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onLoadFailed(errCode, errorMsg);
                }
            }
        });
    }

    public void praise(String dynamicId) {
        httpManager.addPraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.showPraised();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    // Shared with cancelPraise's failure path, so the view must remember which
                    // action it requested.
                    mView.onPraiseFailed(errCode, errorMsg);
                }
            }
        });
    }

    public void cancelPraise(String dynamicId) {
        httpManager.removePraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.showUnpraised();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onPraiseFailed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * After this call no View2 method runs for any request still in flight.
     */
    public void detach() {
        mView = null;
    }
}
