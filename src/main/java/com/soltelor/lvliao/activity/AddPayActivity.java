/*
 * Confirms and pays for the order passed in the "data" extra: it shows the order's actual price,
 * lets the user pick WeChat or balance payment with two checkboxes that exclude each other, and
 * asks PayPresenter to create a charge. Balance payment needs a stored pay password and a code
 * from PayDialog. WeChat payment creates the charge first, then calls sendWxPay with the charge's
 * oid, and the result comes back through the PayUtils listener. payType is set on the pay click
 * and read again in createBankChargeSuccess. bankCharge is stored there so the WeChat callbacks
 * can pass it on.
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
import com.soltelor.lvliao.widget.dialog.PayDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class AddPayActivity extends BaseActivity implements PayContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.wx_pay_ck)
    CheckBox wxPayCk;
    @BindView(R.id.back_pay_ck)
    CheckBox backPayCk;
    private PayPresenter presenter;
    private PleaseTakeModel.LlPleaseTake llPleaseTake;
    /**
     * Sent unchanged with every createBankCharge call; nothing here reassigns it.
     */
    private String chargeType = "3";
    private String payType;
    /**
     * Null until createBankChargeSuccess runs; the WeChat callbacks forward whatever value is held
     * at that moment.
     */
    private BankChargeModel.BankCharge bankCharge;

    public static void toActivity(Activity activity, PleaseTakeModel.LlPleaseTake llPleaseTake, int requestCode) {
        // Opens the screen only when isFastClick returns true; otherwise the call does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(activity, AddPayActivity.class);
            intent.putExtra("data", llPleaseTake);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("支付订单确认");
        presenter = new PayPresenter(this);
        // The "data" extra from toActivity is required; if it is absent, llPleaseTake is null and
        // the next line throws.
        llPleaseTake = (PleaseTakeModel.LlPleaseTake) getIntent().getSerializableExtra("data");
        moneyTv.setText(CommonUtil.doubleTrans(llPleaseTake.getGoodsActualPrice()));
        setListener();
    }


    private void setListener() {
        // Handles the WeChat result that follows sendWxPay. Success opens the success screen and
        // finishes; failure opens the fail screen and leaves this one open; cancel only shows a
        // message.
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
        // Checking one box unchecks the other. Unchecking a box does nothing, so both can end up
        // unchecked, and the pay click then treats that as balance.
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

    @Override
    protected int getContentViewID() {
        return R.layout.activity_add_pay;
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
            case R.id.pay_tv:
                // Example: WeChat checked with an actual price of 0 gives "balance", with 12.5 it
                // gives "wxpay"; WeChat unchecked always gives "balance".
                if (wxPayCk.isChecked()) {
                    if (llPleaseTake.getGoodsActualPrice() == 0) {
                        payType = "balance";
                    } else {
                        payType = "wxpay";
                    }
                } else {
                    payType = "balance";
                }
                if (TextUtils.equals(payType, "balance")) {
                    // When Constants.buyPsw is empty, the user is sent to set a password and no
                    // charge is created.
                    if (TextUtils.isEmpty(Constants.buyPsw)) {
                        ToastUtils.showShort("请您设置支付密码");
                        SettingPasswordActivity.toActivity(mContext, 1, "");
                    } else {
                        PayDialog payDialog = new PayDialog(mContext);
                        payDialog.setMoney(llPleaseTake.getAmount());
                        // The charge is created only after the dialog returns a payCode; the
                        // loading dialog shown here is closed in createBankChargeSuccess or
                        // payFailed.
                        payDialog.setOnConfirmListener(payCode -> {
                            showLoadingDialog();
                            presenter.createBankCharge(chargeType, llPleaseTake.getId(), CommonUtil.doubleTrans(llPleaseTake.getGoodsActualPrice()), payType, payCode, "");
                        });
                        payDialog.show();
                    }
                } else {
                    showLoadingDialog();
                    // The WeChat path sends an empty pay code; the flow continues in
                    // createBankChargeSuccess.
                    presenter.createBankCharge(chargeType, llPleaseTake.getId(), CommonUtil.doubleTrans(llPleaseTake.getGoodsActualPrice()), payType, "", "");
                }
                break;
        }
    }

    @Override
    public void createBankChargeSuccess(BankChargeModel.BankCharge bankCharge) {
        closeLoadingDialog();
        this.bankCharge = bankCharge;
        // A balance charge is finished at this point, while a WeChat charge still needs sendWxPay
        // with its oid.
        if (TextUtils.equals(payType, "balance")) {
            llPleaseTake.setPayName("余额支付");
            PaySuccessActivity.toActivity(mContext, bankCharge);
            finish();
        } else {
            presenter.sendWxPay(bankCharge.getOid());
        }
    }

    @Override
    public void failed(int code, String errorMsg) {

    }

    @Override
    public void payFailed(int code, String errorMsg, BankChargeModel.BankCharge bankCharge) {
        closeLoadingDialog();
        llPleaseTake.setPayName("余额支付");
        PayFailActivity.toActivity(mContext, bankCharge);
    }

    @Override
    public void getPleaseTakePaySecondSuccess(long aLong) {

    }
}
