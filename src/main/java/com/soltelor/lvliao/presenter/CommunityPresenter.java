/*
 * Each method starts an HTTP request through the inherited httpManager and passes the outcome to a
 * PraiseView callback. Every callback first checks mView, so once detach() has run, late responses
 * are dropped. praise and cancelPraise both report failure through onPraiseFailed, so that
 * callback alone does not say which of the two failed.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.PraiseContract;
import com.soltelor.lvliao.model.DynamicCommentModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

/**
 * Presenter of a community post's detail: pages its comments and praises or unpraises it. Reports
 * to the view only while it is attached.
 */
public class CommunityPresenter extends AbstractPresenter {

    /**
     * The only link to the view; it is set in the constructor and cleared by detach(). There is no
     * way to attach it again.
     */
    private PraiseContract.PraiseView mView;

    public CommunityPresenter(PraiseContract.PraiseView view) {
        mView = view;
    }

    public void loadComments(String dynamicId, int startIndex, int pageTotal) {
        // startIndex and pageTotal are forwarded unchanged, so the caller keeps track of the
        // paging position. The two empty strings are fixed positional arguments.
        httpManager.commentList("", "", dynamicId, startIndex, pageTotal, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Checking before parsing also skips the Gson work once the view is detached.
                if (mView != null) {
                    // Parses the whole response body into the model and passes on only its data
                    // part.
                    DynamicCommentModel model = GsonUtil.getGson().fromJson(result, DynamicCommentModel.class);
                    mView.onCommentsLoaded(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onCommentsFailed(errCode, errorMsg);
                }
            }
        });
    }

    public void praise(String dynamicId) {
        // Uses the same add and remove endpoints as CommunityPresenter2; only the view callbacks
        // differ.
        httpManager.addPraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.onPraiseSucceeded();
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

    public void cancelPraise(String dynamicId) {
        httpManager.removePraise(dynamicId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.onUnpraiseSucceeded();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    // Failure to unpraise shares this callback with failure to praise.
                    mView.onPraiseFailed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * Call this when the view goes away. Afterwards every pending callback does nothing, and the
     * presenter cannot be reused for another view.
     */
    public void detach() {
        mView = null;
    }
}
