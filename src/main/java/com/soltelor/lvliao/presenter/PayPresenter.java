/*
 * Presenter for payment and withdrawal screens. createBankCharge creates a charge. sendWxPay
 * fetches WeChat payment parameters and hands them to the WeChat OpenSDK through wXPay.
 * getPleaseTakePaySecond reads a single number from "data". createWithdrawRecord and
 * sendWxWithdraw run withdrawals but deliver their results only when the view is a
 * WithdrawDepositActivity. Several paths cast mView to BaseActivity, Context or
 * WithdrawDepositActivity, so the view is expected to be an Activity.
 */
package com.soltelor.lvliao.presenter;

import android.content.Context;

import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.WithdrawDepositActivity;
import com.soltelor.lvliao.contract.PayContract;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.model.PayReqModel;
import com.soltelor.lvliao.model.WithdrawRecordModel;
import com.soltelor.lvliao.model.WxWithdrawResultModel;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.json.JSONObject;

public class PayPresenter extends AbstractPresenter implements PayContract.Presenter {

    private PayContract.View mView;

    public PayPresenter(PayContract.View view) {
        mView = view;
    }

    @Override
    public void createBankCharge(String chargeType, String id, String amount, String pmodeId, String pwd, String
            couponId) {
        // All six values, including the password and coupon id, are forwarded as given.
        httpManager.createBankCharge(chargeType, id, amount, pmodeId, pwd, couponId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    BankChargeModel model = GsonUtil.getGson().fromJson(result, BankChargeModel.class);
                    mView.createBankChargeSuccess(model.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    BankChargeModel.BankCharge data = new BankChargeModel.BankCharge();
                    data.setAmount(Double.parseDouble(amount));
                    data.setPmodeId(pmodeId);
                    mView.payFailed(errCode, errorMsg, data);
                }
            }
        });
    }

    @Override
    public void sendWxPay(String outTradeNo) {
        httpManager.sendWxPay(outTradeNo, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The success path runs only when the view is a BaseActivity. For other views, the
                // loading dialog is not closed and no payment starts.
                if (mView != null && mView instanceof BaseActivity) {
                    ((BaseActivity) mView).closeLoadingDialog();
                    PayReqModel.DataBean model = GsonUtil.getGson().fromJson(result, PayReqModel.class).getData();
                    // wXPay casts mView to Context when it creates the WeChat API object.
                    wXPay(model);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.failed(errCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void getPleaseTakePaySecond(String id) {
        httpManager.getPleaseTakePaySecond(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // optLong gives 0 when "data" is missing or not numeric. A JSON parse
                        // error instead becomes failed(NO_ANSWER, message).
                        long second = object.optLong("data");
                        mView.getPleaseTakePaySecondSuccess(second);
                    } catch (Exception e) {
                        mView.failed(OKHttpRequest.NO_ANSWER, e.getMessage());
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.failed(errCode, errorMsg);
                }
            }
        });
    }

    // 提现
    public void createWithdrawRecord(String amount, String pmodeId) {
        // Not part of the contract interface, so callers need a PayPresenter reference. Success
        // reaches the view only when it is a WithdrawDepositActivity, while failure goes to failed
        // for any view.
        httpManager.createWithdrawRecord(amount, pmodeId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    if (mView instanceof WithdrawDepositActivity) {
                        WithdrawRecordModel model = GsonUtil.getGson().fromJson(result, WithdrawRecordModel.class);
                        ((WithdrawDepositActivity) mView).createWithdrawRecordSuccess(model.getData());
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.failed(errCode, errorMsg);
                }
            }
        });
    }

    // 微信提现
    public void sendWxWithdraw(String outTradeNo) {
        // Follows the same rule as createWithdrawRecord: a parsed result is delivered only to a
        // WithdrawDepositActivity view, and failures go to failed.
        httpManager.sendWxWithdraw(outTradeNo, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    if (mView instanceof WithdrawDepositActivity) {
                        WxWithdrawResultModel model = GsonUtil.getGson().fromJson(result, WxWithdrawResultModel
                                .class);
                        ((WithdrawDepositActivity) mView).sendWxWithdrawSuccess(model.getData());
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    mView.failed(errCode, errorMsg);
                }
            }
        });
    }

    /**
     * Builds a WeChat PayReq from the server's partnerId, prepayId, nonceStr, timestamp and sign,
     * plus a fixed app id and package value. The app id must be registered before sendReq, and the
     * request's appId repeats it. The result of sendReq is ignored here.
     */
    private void wXPay(PayReqModel.DataBean reqModel) {
        IWXAPI api = WXAPIFactory.createWXAPI((Context) mView, null);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = reqModel.getPartnerId();
        request.prepayId = reqModel.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = reqModel.getNonceStr();
        request.timeStamp = reqModel.getTimestamp();
        request.sign = reqModel.getSign();
        api.sendReq(request);
    }


    @Override
    public void detachView() {
        mView = null;
    }
}
