/*
 * Lets the user either withdraw money to WeChat or top up through WeChat Pay on one screen, chosen
 * by the "type" extra: "1" means withdrawal, anything else means top-up. The commit button checks
 * the amount, shows a loading dialog and starts a PayPresenter request chain whose callbacks
 * return to this activity. Withdrawal runs createWithdrawRecord and then sendWxWithdraw. Top-up
 * runs createBankCharge and then sendWxPay, with the outcome reported through the PayUtils
 * listener. Without a stored WeChat id, withdrawal first runs WeChat authorisation and hands the
 * result to BindActivity.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.PayContract;
import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.model.BankChargeModel;
import com.soltelor.lvliao.model.WithdrawRecordModel;
import com.soltelor.lvliao.model.WxWithdrawResultModel;
import com.soltelor.lvliao.presenter.PayPresenter;
import com.soltelor.lvliao.util.PayUtils;
import com.soltelor.lvliao.util.WeChatAuthUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 提现、充值页面
 */
public class WithdrawDepositActivity extends BaseActivity implements PayContract.View, WeChatAuthUtil.AuthListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.amount_et)
    AppCompatEditText amountEt;
    @BindView(R.id.del_iv)
    ImageView delIv;
    @BindView(R.id.way_tv)
    TextView wayTv;
    @BindView(R.id.explain_tv)
    TextView explainTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    private PayPresenter presenter;
    private String type;  //1 提现，其他 充值
    private WeChatAuthUtil weChatAuthUtil;

    public static void toActivity(Context context, String type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, WithdrawDepositActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        presenter = new PayPresenter(this);
        weChatAuthUtil = new WeChatAuthUtil(this);
        // A missing extra yields null, which takes the top-up branch, the same as any value other
        // than "1".
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            tvTitle.setText("提现");
            text.setText("提现金额");
            text1.setText("提现到");
            wayTv.setText("微信钱包");
            commitTv.setText("提现");
            explainTv.setVisibility(View.GONE);
        } else {
            tvTitle.setText("充值");
            text.setText("充值金额");
            text1.setText("充值方式");
            wayTv.setText("微信支付");
            commitTv.setText("充值");
            explainTv.setVisibility(View.VISIBLE);
        }
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field has text; pressing it sets empty
                // text, which fires this again and hides the icon.
                if (editable.length() > 0) {
                    delIv.setVisibility(View.VISIBLE);
                } else {
                    delIv.setVisibility(View.GONE);
                }
            }
        });


        // Registered here and removed in onDestroy. Each outcome closes the loading dialog shown
        // on commit, and only success leaves the screen.
        PayUtils.setOnWXPayListener(new PayUtils.OnWXPayListener() {
            @Override
            public void OnWXPaySuccess() {
                closeLoadingDialog();
                onBackPressed();
            }

            @Override
            public void OnWXPayFailed() {
                closeLoadingDialog();
                showMessage("支付失败");
            }

            @Override
            public void OnWXPayCancel() {
                closeLoadingDialog();
                showMessage("取消支付");
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.commit_tv, R.id.del_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.del_iv:
                amountEt.setText("");
                break;
            case R.id.commit_tv:
                // Only emptiness after trimming is checked: "  " is rejected, while any other
                // text, for example "0" or "12.5", goes to the presenter as typed.
                String money = amountEt.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showMessage("请您输入金额");
                } else {
                    if ("1".equals(type)) {//提现
                        // An empty Constants.weChatId sends the user through WeChat authorisation
                        // instead of creating a withdrawal, and the entered amount is not used on
                        // that path.
                        if (TextUtils.isEmpty(Constants.weChatId)) {//未绑定微信
                            showLoadingDialog();
                            weChatAuthUtil.sendAuth(this);
                        } else {
                            showLoadingDialog();
                            presenter.createWithdrawRecord(money, "wxpay");
                        }
                    } else {//充值
                        showLoadingDialog();
                        presenter.createBankCharge("1", null, money, "wxpay", "", "");
                    }
                }
                break;
        }
    }

    /**
     * Shared failure callback for the presenter requests; it has to close the dialog opened on
     * commit, or the dialog stays up.
     */
    @Override
    public void failed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);
    }

    @Override
    public void getPleaseTakePaySecondSuccess(long data) {

    }

    @Override
    public void payFailed(int errCode, String errorMsg, BankChargeModel.BankCharge bankCharge) {

    }

    /**
     * Releases the auth helper, clears the PayUtils pay listener and detaches the presenter, so
     * their callbacks no longer reach this activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        weChatAuthUtil.release();
        PayUtils.destroyListener();
        presenter.detachView();
    }

    /**
     * Second step of top-up: the created charge's oid starts WeChat Pay, and the loading dialog
     * stays open until the PayUtils listener reports.
     */
    @Override
    public void createBankChargeSuccess(BankChargeModel.BankCharge bankCharge) {
        presenter.sendWxPay(bankCharge.getOid());
    }

    /**
     * Second step of withdrawal: the record's oid is used to request the WeChat transfer.
     */
    public void createWithdrawRecordSuccess(WithdrawRecordModel.WithdrawRecord data) {
        presenter.sendWxWithdraw(data.getOid());
    }

    /**
     * Last step of withdrawal: closes the dialog, reports success and leaves the screen.
     */
    public void sendWxWithdrawSuccess(WxWithdrawResultModel.WxWithdrawResult data) {
        closeLoadingDialog();
        showMessage("提现成功");
        onBackPressed();
    }
    //---------------微信绑定------------------

    @Override
    public void authSuccess(AuthBean authBean) {
        // Hands the auth result to BindActivity; this screen does not start the withdrawal after
        // authorisation.
        closeLoadingDialog();
        BindActivity.startAction(mContext, authBean, true);
    }

    /**
     * Closes the dialog shown before sendAuth and shows the failure text it received.
     */
    @Override
    public void authFailed(String mes) {
        closeLoadingDialog();
        showMessage(mes);
    }
}
