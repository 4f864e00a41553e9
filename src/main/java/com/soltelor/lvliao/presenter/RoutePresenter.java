/*
 * Loads route lists for several screens and records order-taking through httpManager. The four
 * list queries (by filters and paging, by the isMy flag, with no arguments, and recommendAround
 * for one entrust) all parse the reply into GettingAroundModel and pass its data to
 * queryAroundSuccess, so the view handles them alike. gettingAdd checks the view's concrete class
 * and calls EntrustApplyActivity or RecommendRouteFragment methods directly. readInvite sends its
 * request and ignores the outcome.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.activity.EntrustApplyActivity;
import com.soltelor.lvliao.contract.RouteContract;
import com.soltelor.lvliao.fragment.RecommendRouteFragment;
import com.soltelor.lvliao.model.GettingAroundModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

/**
 * 路线查询
 */
public class RoutePresenter extends AbstractPresenter implements RouteContract.Presenter {

    private RouteContract.View mView;

    public RoutePresenter(RouteContract.View v) {
        mView = v;
    }

    /**
     * The filters and the startIndex and pageTotal paging values are forwarded unchecked; the page
     * comes back through queryAroundSuccess.
     */
    public void queryAround(String sendNation, String harvestNation, String startTime, int startIndex, int pageTotal, String keywords) {
        httpManager.queryAround(sendNation, harvestNation, startTime, startIndex, pageTotal, keywords, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // Gson maps the reply onto GettingAroundModel, and only getData reaches the
                    // view.
                    GettingAroundModel model = GsonUtil.getGson().fromJson(result, GettingAroundModel.class);
                    mView.queryAroundSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.queryAroundFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void queryAround(boolean isMy, int startIndex, int pageTotal) {
        // isMy is forwarded as is, with the same paging values and the same result path as the
        // filtered query.
        httpManager.queryAround(isMy, startIndex, pageTotal, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    GettingAroundModel model = GsonUtil.getGson().fromJson(result, GettingAroundModel.class);
                    mView.queryAroundSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.queryAroundFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void readInvite(String gettingId) {
        // The first argument is fixed here. Both callbacks are empty, so neither the view nor the
        // caller learns the result.
        httpManager.readInvite("", gettingId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });
    }

    /**
     * 查询路
     */
    public void queryAround() {
        // This overload takes no filters or paging, yet its result goes to the same view methods
        // as the paged queries.
        httpManager.queryAround(new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    GettingAroundModel model = GsonUtil.getGson().fromJson(result, GettingAroundModel.class);
                    mView.queryAroundSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.queryAroundFailed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * 添加接单
     */
    public void gettingAdd(final String pleaseId, final String gettingId) {

        // pleaseId and gettingId are final so the success callback can hand them back to
        // EntrustApplyActivity.
        httpManager.gettingAdd(pleaseId, gettingId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The two type checks run independently. A view of neither class gets no success
                // call at all.
                if (mView != null && mView instanceof EntrustApplyActivity) {
                    ((EntrustApplyActivity) mView).gettingListSuccess(pleaseId, gettingId);
                }
                if (mView != null && mView instanceof RecommendRouteFragment) {
                    ((RecommendRouteFragment) mView).gettingAddSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Every attached view gets queryAroundFailed. A RecommendRouteFragment is
                // additionally told through gettingAddFailed.
                if (mView != null) {
                    mView.queryAroundFailed(errCode, errorMsg);
                }
                if (mView != null && mView instanceof RecommendRouteFragment) {
                    ((RecommendRouteFragment) mView).gettingAddFailed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取委托中，该委托条件下的推荐路列表
     */
    public void recommendAround(String pleaseId, int startIndex, int pageTotal) {
        httpManager.recommendAround(pleaseId, startIndex, pageTotal, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // These results reuse queryAroundSuccess, so the view cannot tell them apart
                    // from a plain route query.
                    GettingAroundModel model = GsonUtil.getGson().fromJson(result, GettingAroundModel.class);
                    mView.queryAroundSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.queryAroundFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // After this, every callback above skips the view.
        mView = null;
    }
}
