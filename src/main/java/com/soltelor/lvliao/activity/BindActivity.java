/*
 * Screen that binds either a phone number or WeChat to the account described by the AuthBean
 * passed in. startAction supplies the bean and the mode flag; initViewsAndEvents reads them, sets
 * the title and creates the BindPresenter and the DownTimer. Sending a code goes to
 * presenter.getCode. The BindContract.View callback startDown starts a 60-second countdown whose
 * onTick and onFinish update the send button. The confirm button is enabled once the code field
 * holds four or more characters, and then calls bindWeChat or bindPhone; the results arrive in
 * bindWeChatSuccess or bindPhoneSuccess. The area code comes back from AreaCodeActivity under
 * request code 1.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.BindContract;
import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.BindPresenter;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.SoftInputManager;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class BindActivity extends BaseActivity implements DownTimerListener, BindContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_number_et)
    AppCompatEditText phoneNumberEt;
    @BindView(R.id.code_et)
    AppCompatEditText phoneCodeEt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.area_code_tv)
    TextView areaCodeTv;

    private DownTimer mDownTimer;
    private BindPresenter presenter;
    /**
     * True while the code field holds at least 4 characters; it gates the confirm button.
     */
    private boolean isOnClick = false;
    /**
     * True selects WeChat binding; false selects phone binding.
     */
    private boolean isBankBind;
    private AuthBean bean;//用户授权信息

    /**
     * The extra keys "bean" and "isBankBind" must match the ones read in initViewsAndEvents. The
     * bean is read back with getSerializableExtra.
     */
    public static void startAction(Context context, AuthBean bean, boolean isBankBind) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("isBankBind", isBankBind);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        bean = (AuthBean) getIntent().getSerializableExtra("bean");
        //是否绑定微信
        isBankBind = getIntent().getBooleanExtra("isBankBind", false);

        // In WeChat mode the phone field is prefilled from Constants.phone.
        if (isBankBind) {
            tvTitle.setText("绑定微信");
            phoneNumberEt.setText(Constants.phone);
        } else {
            tvTitle.setText("绑定手机");
        }

        presenter = new BindPresenter(this);
        mDownTimer = new DownTimer();
        // This activity receives the timer's onTick and onFinish callbacks.
        mDownTimer.setListener(this);

        setListener();
    }

    private void setListener() {
        phoneCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, "123" leaves the button grey and "1234" makes it active. The same
                // 4-character threshold is checked again in onViewClicked.
                if (editable.length() > 3) {
                    isOnClick = true;
                    loginTv.setBackgroundResource(R.drawable.main_btn_bg);
                    loginTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isOnClick = false;
                    loginTv.setBackgroundResource(R.drawable.grey_btn_bg);
                    loginTv.setTextColor(Color.parseColor("#B4BBC1"));
                }
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.login_tv, R.id.area_code_ll})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.send_code_tv:
                // Spaces are removed everywhere, not only at the ends, so "138 0000 0000" becomes
                // "13800000000".
                String phone = phoneNumberEt.getText().toString().trim().replace(" ", "");
                String areaCode = areaCodeTv.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("手机号不能为空！");
                    return;
                }
                // The keyboard is closed before the code request is made.
                SoftInputManager.closeSoftInput(this, sendCodeTv);
                presenter.getCode(phone, areaCode);
                break;
            case R.id.login_tv:
                if (isOnClick) {
                    String phone1 = phoneNumberEt.getText().toString().trim().replace(" ", "");
                    String code = phoneCodeEt.getText().toString().trim();
                    if (TextUtils.isEmpty(phone1)) {
                        showMessage("手机号不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(code) || code.length() < 4) {
                        showMessage("请您输入正确验证码");
                        return;
                    }
                    // The dialog is also passed to the presenter; in WeChat mode bindWeChatSuccess
                    // closes it.
                    showLoadingDialog();
                    if (isBankBind) {
                        // WeChat mode sends only the bean; the phone and code are checked above
                        // but not passed.
                        presenter.bindWeChat(mLoadingDialog, bean);
                    } else {
                        presenter.bindPhone(mLoadingDialog, phone1, code, bean);
                    }
                } else {
                    showMessage("请你填写绑定手机信息");
                }
                break;
            case R.id.area_code_ll:
                // Request code 1 is handled in onActivityResult, which writes the chosen code into
                // areaCodeTv.
                AreaCodeActivity.toActivity(mContext, 1);
                break;
        }
    }

    @Override
    public void startDown() {
        // Counts down 60,000 ms and keeps the send button unclickable until onFinish restores it.
        mDownTimer.startDown(1000 * 60);
        phoneCodeEt.requestFocus();
        sendCodeTv.setClickable(false);
    }

    @Override
    public void bindWeChatSuccess() {
        closeLoadingDialog();
        showMessage("绑定成功");
        finish();
    }

    @Override
    public void bindPhoneSuccess(String response) {
        // Parses the JSON response into UserInfoModel and takes its data part.
        UserInfoModel userInfoModel = GsonUtil.getGson().fromJson(response, UserInfoModel.class);
        UserInfoModel.UserInfo userInfo = userInfoModel.getData();
        //弹出积分领取显示
        if (!TextUtils.isEmpty(userInfo.getUserScore()) && !"0".equals(userInfo.getUserScore())) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvPoint = view.findViewById(R.id.tv_point);
            tvTitle.setText("绑定手机号成功");
            tvPoint.setText("+" + userInfo.getUserScore() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(view);
        }
    }

    @Override
    public void onTick(long l) {
        // The null check covers ticks after the base onDestroy unbinds views. l is in
        // milliseconds, so 42500 shows 42 seconds.
        if (sendCodeTv != null)
            sendCodeTv.setText(getString(R.string.millis_resend, l / 1000));
    }

    @Override
    public void onFinish() {
        // Stops the timer and makes the send button usable again with its original text.
        if (mDownTimer != null && sendCodeTv != null) {
            mDownTimer.stopDown();
            sendCodeTv.setText("发送验证码");
            sendCodeTv.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled pick or a missing Intent leaves the current area code unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                String code = data.getStringExtra("code");
                areaCodeTv.setText(code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; it stops any running countdown and detaches the presenter
        // from this view.
        mDownTimer.stopDown();
        presenter.detachView();
    }
}
