/*
 * Second login step. It receives a phone number and area code, requests an SMS code through
 * LoginPresenter, and submits the code typed into the PhoneCode widget as a phone login. A
 * DownTimer runs a countdown and reports through onTick and onFinish, and the resend label stays
 * disabled until the countdown ends. initViewsAndEvents creates the presenter and timer before
 * anything uses them, and onDestroy stops the timer and detaches the presenter.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.LoginContract;
import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.presenter.LoginPresenter;
import com.soltelor.lvliao.util.WeChatAuthUtil;
import com.soltelor.lvliao.widget.PhoneCode;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class LoginCodeActivity extends BaseActivity implements LoginContract.View,
        DownTimerListener, WeChatAuthUtil.AuthListener {


    /**
     * 跳转
     */
    public static void toActivity(Context context, String phone, String areaCode) {
        // The screen opens only when ClickUtils.isFastClick() returns true. Otherwise the call
        // does nothing.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("areaCode", areaCode);
        context.startActivity(intent);
    }

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.phone_code_tv)
    PhoneCode phoneCodeTv;

    private String phone;
    private String areaCode;
    private LoginPresenter presenter;
    private DownTimer mDownTimer;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.statusBarDarkMode(this);

        phone = getIntent().getStringExtra("phone");
        areaCode = getIntent().getStringExtra("areaCode");

        // Shows the area code and the number separated by a space, so "+1" and "5550100" become
        // "+1 5550100".
        phoneTv.setText(areaCode + " " + phone);

        presenter = new LoginPresenter(this);
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);
        // The countdown starts before the first code request, so the resend label is greyed and
        // unclickable right away.
        startDown();

        getCode();

        setListener();
    }

    private void getCode() {
        // Opens the keyboard on the code widget, then asks the presenter to send a code to the
        // stored number.
        phoneCodeTv.showSoftInput();
        presenter.getCode(phone, areaCode);
    }

    private void setListener() {
        phoneCodeTv.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSuccess(String smsCode) {
                // Runs once the widget reports a complete code. The login uses the saved phone and
                // passes an empty string as the last argument.
                presenter.phoneLogin(mLoadingDialog, phone, smsCode, "");
            }

            @Override
            public void onInput() {

            }
        });
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.send_code_tv:
                // Resend only requests a new code and does not call startDown().
                getCode();
                break;
        }
    }

    @Override
    public void startDown() {
        // Starts a 60000 ms (60 s) countdown. The label stays greyed and disabled until onFinish
        // makes it clickable again.
        mDownTimer.startDown(60000L);
        sendCodeTv.setTextColor(Color.parseColor("#8C8C8C"));
        sendCodeTv.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (sendCodeTv != null) {
            // Integer division turns the remaining milliseconds into whole seconds, so 59999 ms
            // shows 59. The null check skips any tick that arrives after the label has been
            // unbound.
            sendCodeTv.setText(getString(R.string.millis_resend, millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (mDownTimer != null && sendCodeTv != null) {
            mDownTimer.stopDown();
            sendCodeTv.setText("重新发送");
            sendCodeTv.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks arrive, then detaches the presenter from this view.
        mDownTimer.stopDown();
        presenter.detachView();
    }

    @Override
    public void phoneLoginSuccess(String s) {

    }

    @Override
    public void weChatLoginSuccess(String s) {

    }

    @Override
    public void authFailed(String msg) {

    }

    @Override
    public void authSuccess(AuthBean mAuthBean) {

    }
}
