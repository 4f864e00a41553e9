/*
 * Runs the payment screen for an order. The caller starts it with an order id, charge type and
 * amount, and the user picks WeChat Pay or balance through two mutually exclusive check boxes. A
 * tap on pay asks PayPresenter to create a bank charge. Balance payments need a password entered
 * in a PayDialog and end at PaySuccessActivity. For WeChat, createBankChargeSuccess calls
 * presenter.sendWxPay, and the callbacks registered with PayUtils use the bankCharge stored at
 * that point. onDestroy removes that listener and detaches the presenter.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.PayFailActivity;
import com.soltelor.lvliao.activity.PaySuccessActivity;
import com.soltelor.lvliao.activity.SettingPasswordActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.PayContract;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.presenter.PayPresenter;
import com.soltelor.lvliao.util.PayUtils;
import com.soltelor.lvliao.widget.dialog.PayDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class VisaPayActivity extends BaseActivity implements PayContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;
    @BindView(R.id.back_pay_ck)
    CheckBox backPayCk;
    @BindView(R.id.pay_tv)
    TextView payTv;

    private PayPresenter presenter;

    /**
     * chargeType starts as "4", but initViewsAndEvents overwrites it from the intent. userId stays
     * null when the four-argument toActivity was used.
     */
    private String userId, orderId, chargeType = "4", payType;
    private BankChargeModel.BankCharge bankCharge;
    private double amount;
    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context mContext, String orderId, String chargeType, double amount) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, VisaPayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("chargeType", chargeType);
            intent.putExtra("amount", amount);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as above, but also passes userId, which is forwarded to PaySuccessActivity.
     */
    public static void toActivity(Context mContext, String orderId, String chargeType, double amount, String userId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, VisaPayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("chargeType", chargeType);
            intent.putExtra("amount", amount);
            intent.putExtra("userId", userId);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        tvTitle.setText("订单支付");

        presenter = new PayPresenter(this);

        orderId = getIntent().getStringExtra("orderId");
        chargeType = getIntent().getStringExtra("chargeType");
        userId = getIntent().getStringExtra("userId");
        // A missing amount reads as 0, which later forces balance payment.
        amount = getIntent().getDoubleExtra("amount", 0);

        amountTv.setText(CommonUtil.doubleTrans(amount));

        // Charge type "5" becomes "6" when Constants.shopType is "1"; every other combination is
        // kept as passed.
        if (TextUtils.equals("5", chargeType) && TextUtils.equals("1", Constants.shopType)) {
            chargeType = "6";
        }

        setListener();
    }

    private void setListener() {
        PayUtils.setOnWXPayListener(new PayUtils.OnWXPayListener() {
            @Override
            public void OnWXPaySuccess() {
                PaySuccessActivity.toActivity(mContext, bankCharge, userId);
                finish();
            }

            @Override
            public void OnWXPayFailed() {
                PayFailActivity.toActivity(mContext, bankCharge);
            }

            @Override
            public void OnWXPayCancel() {
                showMessage("取消支付");
            }
        });

        // Checking one box unchecks the other. Unchecking a box does nothing, so both can end up
        // unchecked, which the pay button treats as balance.
        wxPayCk.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                wxPayCk.setChecked(true);
                backPayCk.setChecked(false);
            }
        });

        backPayCk.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                wxPayCk.setChecked(false);
                backPayCk.setChecked(true);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.wx_pay_rl, R.id.back_pay_rl, R.id.pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.wx_pay_rl:
                wxPayCk.setChecked(true);
                backPayCk.setChecked(false);
                break;
            case R.id.back_pay_rl:
                wxPayCk.setChecked(false);
                backPayCk.setChecked(true);
                break;
            // Picks the method: WeChat only when its box is checked and amount is non-zero. For
            // example, WeChat checked with amount 0 pays by balance, and so does having neither
            // box checked.
            case R.id.pay_tv:
                if (wxPayCk.isChecked()) {
                    if (amount == 0) {
                        payType = "balance";
                    } else {
                        payType = "wxpay";
                    }
                } else {
                    payType = "balance";
                }
                if (TextUtils.equals(payType, "balance")) {
                    // Without a stored payment password, the user is sent to set one and no charge
                    // is created.
                    if (TextUtils.isEmpty(Constants.buyPsw)) {
                        ToastUtils.showShort("请您设置支付密码");
                        SettingPasswordActivity.toActivity(mContext, 1, "");
                    } else {
                        PayDialog dialog = new PayDialog(mContext);
                        dialog.setMoney(amount);
                        // The charge is created only after the dialog's confirm hands back the
                        // entered code.
                        dialog.setOnConfirmListener(payCode -> {
                            showLoadingDialog();
                            presenter.createBankCharge(chargeType, orderId, CommonUtil.doubleTrans(amount), payType, payCode, "");
                        });
                        dialog.show();
                    }
                } else {
                    showLoadingDialog();
                    // No payment code is needed for WeChat, so empty strings are sent.
                    presenter.createBankCharge(chargeType, orderId, CommonUtil.doubleTrans(amount), payType, "", "");
                }
                break;
        }
    }

    @Override
    public void createBankChargeSuccess(BankChargeModel.BankCharge data) {
        closeLoadingDialog();

        // Stored before sendWxPay so the WeChat success and failure callbacks can pass it on to
        // their screens.
        this.bankCharge = data;
        if (TextUtils.equals(payType, "balance")) {//余额支付
            PaySuccessActivity.toActivity(mContext, data, userId);
            finish();
        } else {//微信
            presenter.sendWxPay(data.getOid());
        }
    }

    @Override
    public void failed(int code, String msg) {
        closeLoadingDialog();
        showMessage(msg);
    }

    @Override
    public void payFailed(int code, String msg, BankChargeModel.BankCharge bankCharge) {
        closeLoadingDialog();
        showMessage(msg);
        PayFailActivity.toActivity(mContext, bankCharge);
    }

    @Override
    public void getPleaseTakePaySecondSuccess(long data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered through a static call on PayUtils, so it is released here
        // along with the presenter's view.
        PayUtils.destroyListener();
        presenter.detachView();
    }
}
