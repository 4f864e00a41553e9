/*
 * Shows the amount due for an order passed in as a serialized PleaseTakeModel.LlPleaseTake, lets
 * the user pick wxpay or balance, and asks PayPresenter to create a charge. The presenter answers
 * through the PayContract.View callbacks. createBankChargeSuccess either opens PaySuccessActivity
 * for balance or calls sendWxPay, whose outcome arrives through the PayUtils listener registered
 * in setListener. payAmount, payType, couponId and bankCharge are shared between the click handler
 * and these callbacks, so payType has to be set by a pay click before a charge result comes back.
 * onDestroy removes that listener and detaches the presenter.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.PayContract;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.presenter.PayPresenter;
import com.soltelor.lvliao.util.PayUtils;
import com.soltelor.lvliao.widget.TimeViewComm;
import com.soltelor.lvliao.widget.dialog.PayDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class PayActivity extends BaseActivity implements PayContract.View {

    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.time)
    TimeViewComm timeViewComm;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;
    @BindView(R.id.back_pay_ck)
    CheckBox backPayCk;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private PayPresenter presenter;
    /**
     * The order read from the "data" extra; initViewsAndEvents calls getId on it directly, so the
     * launcher must supply one.
     */
    private PleaseTakeModel.LlPleaseTake llPleaseTake;
    /**
     * Stays null when the order carries no user coupon, and that null is what createBankCharge
     * then receives.
     */
    private String couponId;
    /**
     * Set on each pay click, and read again in createBankChargeSuccess to choose between finishing
     * and starting wxpay.
     */
    private String payType;//支付方式  余额 wxpay
    /**
     * Sent as the first argument of every createBankCharge call; nothing in this class reassigns
     * it.
     */
    private String chargeType = "2";
    /**
     * Stored by createBankChargeSuccess; the wxpay success and failure callbacks pass it on, so
     * they rely on a charge having been created first.
     */
    private BankChargeModel.BankCharge bankCharge;
    private double payAmount;

    /**
     * Starts the screen for a result, with the order under "data", only when
     * ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Activity context, PleaseTakeModel.LlPleaseTake llPleaseTake, int requestCode) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("data", llPleaseTake);
            context.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("订单支付");
        presenter = new PayPresenter(this);
        llPleaseTake = (PleaseTakeModel.LlPleaseTake) getIntent().getSerializableExtra("data");
        setListener();
        // The loading dialog is closed again by getPleaseTakePaySecondSuccess or failed.
        showLoadingDialog();
        presenter.getPleaseTakePaySecond(llPleaseTake.getId());
        if (llPleaseTake.getUserCoupon() == null) {
            payAmount = llPleaseTake.getAmount();
            amountTv.setText("¥ " + CommonUtil.doubleTrans(payAmount));
            payTv.setText("确认支付 ¥ " + CommonUtil.doubleTrans(payAmount));
        } else {
            couponId = llPleaseTake.getUserCoupon().getId();
            // Amount minus coupon discount, clamped below at zero: 100 with a 30 discount gives
            // 70, and 100 with a 120 discount gives -20, which becomes 0 and shows "¥ 0".
            payAmount = llPleaseTake.getAmount() - llPleaseTake.getUserCoupon().getDiscounts();
            if (payAmount > 0) {
                amountTv.setText("¥ " + CommonUtil.doubleTrans(payAmount));
                payTv.setText("确认支付 ¥ " + CommonUtil.doubleTrans(payAmount));
            } else {
                payAmount = 0;
                amountTv.setText("¥ 0");
                payTv.setText("确认支付 ¥ 0");
            }
        }
    }

    private void setListener() {
        // On wxpay success the result screen opens and this one finishes. On failure
        // PayFailActivity opens but this screen stays, so back returns here to retry. Cancel only
        // shows a toast.
        PayUtils.setOnWXPayListener(new PayUtils.OnWXPayListener() {
            @Override
            public void OnWXPaySuccess() {
                llPleaseTake.setPayName("微信支付");
                PaySuccessActivity.toActivity(mContext, bankCharge);
                finish();
            }

            @Override
            public void OnWXPayFailed() {
                llPleaseTake.setPayName("微信支付");
                PayFailActivity.toActivity(mContext, bankCharge);
            }

            @Override
            public void OnWXPayCancel() {
                showMessage("取消支付");
            }
        });
        // Checking one box unchecks the other, while unchecking does nothing, so both can end up
        // unchecked; the pay click then falls back to balance.
        wxPayCk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                wxPayCk.setChecked(true);
                backPayCk.setChecked(false);
            }
        });
        backPayCk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                wxPayCk.setChecked(false);
                backPayCk.setChecked(true);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.wx_pay_rl, R.id.pay_tv, R.id.back_pay_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_pay_rl:
                wxPayCk.setChecked(false);
                backPayCk.setChecked(true);
                break;
            case R.id.wx_pay_rl:
                wxPayCk.setChecked(true);
                backPayCk.setChecked(false);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.pay_tv:
                // WeChat is used only when its box is checked and the order amount is not 0. That
                // check uses payAmount, the amount after any coupon.
                if (wxPayCk.isChecked()) {
                    // A zero amount, for example a 50 order fully covered by a 50 coupon, goes
                    // through the balance path with its password dialog even when wxpay is
                    // checked.
                    if (payAmount == 0) {
                        payType = "balance";
                    } else {
                        payType = "wxpay";
                    }
                } else {
                    payType = "balance";
                }
                if (TextUtils.equals(payType, "balance")) {//余额
                    // Balance payment needs a stored payment password: if Constants.buyPsw is
                    // empty, the user is sent to SettingPasswordActivity and no charge is created.
                    if (TextUtils.isEmpty(Constants.buyPsw)) {
                        ToastUtils.showShort("请您设置支付密码");
                        SettingPasswordActivity.toActivity(mContext,1,"");
                    } else {
                        // The dialog shows payAmount, and its confirm listener receives the
                        // entered code, which becomes createBankCharge's fifth argument.
                        PayDialog dialog = new PayDialog(mContext);
                        dialog.setMoney(payAmount);
                        //设置点击事件
                        dialog.setOnConfirmListener(code -> {
                            showLoadingDialog();
                            // The amount goes out as the same CommonUtil.doubleTrans string that
                            // is shown on screen.
                            presenter.createBankCharge(chargeType, llPleaseTake.getId(), CommonUtil.doubleTrans(payAmount), payType, code, couponId);
                        });
                        dialog.show();
                    }
                } else {
                    showLoadingDialog();
                    // wxpay has no password step, so an empty string fills the code argument.
                    presenter.createBankCharge(chargeType, llPleaseTake.getId(), CommonUtil.doubleTrans(payAmount), payType, "", couponId);
                }
                break;
        }
    }

    @Override
    public void createBankChargeSuccess(BankChargeModel.BankCharge bankCharge) {
        closeLoadingDialog();
        this.bankCharge = bankCharge;
        if (TextUtils.equals(payType, "balance")) {
            llPleaseTake.setPayName("余额支付");
            PaySuccessActivity.toActivity(mContext, bankCharge);
            finish();
        } else {
            // The loading dialog is already closed here; the wxpay outcome comes back only through
            // the listener set in setListener.
            presenter.sendWxPay(bankCharge.getOid());
        }
    }

    @Override
    public void payFailed(int code, String msg, BankChargeModel.BankCharge bankCharge) {
        closeLoadingDialog();
        llPleaseTake.setPayName("余额支付");
        PayFailActivity.toActivity(mContext, bankCharge);
    }


    @Override
    public void getPleaseTakePaySecondSuccess(long data) {
        closeLoadingDialog();
        // The server gives seconds; multiplying by 1000 turns them into milliseconds, which
        // TimeUtil splits into the hour, minute and second parts the countdown widget starts from.
        timeViewComm.startTime(TimeUtil.getTimeHour(data * 1000), TimeUtil.getTimeMin(data * 1000), TimeUtil.getTimeSec(data * 1000));
    }

    @Override
    public void failed(int code, String msg) {
        closeLoadingDialog();
        showMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setOnWXPayListener in setListener.
        PayUtils.destroyListener();
        presenter.detachView();
    }
}
