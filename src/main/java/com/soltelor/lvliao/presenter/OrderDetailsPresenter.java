/*
 * Presenter for the order details screen. It loads an order's details by two ids, edits its
 * delivery fields, cancels it, and queries the coupons for it. Each request's result goes to a
 * matching view callback, and nothing is delivered after detachView clears the view.
 */
package com.soltelor.lvliao.presenter;

import com.soltelor.lvliao.contract.OrderDetailsContract;
import com.soltelor.lvliao.model.OrderDetailsModel;
import com.soltelor.lvliao.model.PayCouponModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

public class OrderDetailsPresenter extends AbstractPresenter implements OrderDetailsContract.Presenter {

    private OrderDetailsContract.View mView;

    public OrderDetailsPresenter(OrderDetailsContract.View view) {
        mView = view;
    }

    @Override
    public void gettingDetail(String pleaseId, String id) {
        httpManager.gettingDetail(pleaseId, id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // The response is parsed with Gson, and only its data part is passed on.
                    OrderDetailsModel model = GsonUtil.getGson().fromJson(result, OrderDetailsModel.class);
                    mView.gettingDetailSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.onReqFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void takeEdit(String id, String harvestNation, String harvestArea, String harvestAddress, String
            harvestName, String harvestPhone) {
        // The six delivery fields are forwarded in this exact order. The response body is ignored,
        // and a success only signals takeEditSuccess.
        httpManager.takeEdit(id, harvestNation, harvestArea, harvestAddress, harvestName, harvestPhone, new
                ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (mView != null) {
                            mView.takeEditSuccess();
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (mView != null) {
                            mView.takeEditFailed(errCode, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void cancelOrder(String id) {
        // Calls cancelTake with an empty second argument. Failures are reported through
        // takeEditFailed, the same callback that address edits use.
        httpManager.cancelTake(id, "", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    mView.cancelOrderSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.takeEditFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void queryCouponPlease(String id) {
        httpManager.queryCouponPlease(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    // Only the data part of the coupon response reaches the view.
                    PayCouponModel model = GsonUtil.getGson().fromJson(result, PayCouponModel.class);
                    mView.queryCouponPleaseSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.queryCouponPleaseFailed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
