/*
 * Login screen for phone number with verification code, and for a third-party auth handled by
 * WeChatAuthUtil. Setup wires the LoginPresenter, a DownTimer for the resend countdown and the
 * auth helper. It shows the privacy dialog until consent is stored in MyPreferences and loops a
 * bundled video as the background. Sending a code checks the phone number before calling
 * presenter.getCode, and the presenter then calls startDown, which drives a 60-second countdown
 * through onTick and onFinish. Login runs only once the checkbox is ticked and the code has more
 * than 3 characters; the presenter's success callbacks parse the returned user JSON and show a
 * toast for any first-login points.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.dating.utils.CustomVideoView;
import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.LoginContract;
import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.presenter.LoginPresenter;
import com.soltelor.lvliao.util.CheckTextUtil;
import com.soltelor.lvliao.util.PushHelper;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.lvliao.util.WeChatAuthUtil;
import com.soltelor.lvliao.widget.timer.DownTimer;
import com.soltelor.lvliao.widget.timer.DownTimerListener;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.EditTextUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zzhoujay.richtext.RichText;

public class LoginActivity extends BaseActivity implements LoginContract.View, DownTimerListener, WeChatAuthUtil.AuthListener {


    @BindView(R.id.area_code_tv)
    TextView areaCodeTv;
    @BindView(R.id.phone_number_et)
    AppCompatEditText phoneNumberEt;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;
    @BindView(R.id.code_et)
    AppCompatEditText codeEt;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.videoview)
    CustomVideoView videoView;
    @BindView(R.id.inviteCode_et)
    AppCompatEditText inviteCodeEt;

    /**
     * Starts from the text of area_code_tv and is replaced by the picker result; it is compared
     * with "86" to decide whether the number format check runs.
     */
    private String areaCode;
    /**
     * Time of the previous back press in milliseconds, 0 until the first press.
     */
    private long lastTime;

    /**
     * True while the code field holds at least 4 characters; the login click does nothing when it
     * is false.
     */
    private boolean isOnClick;
    private LoginPresenter presenter;
    private DownTimer mDownTimer;

    private WeChatAuthUtil weChatAuthUtil;
    private UserDialog mUserDialog;

    /**
     * Does nothing when ClickUtils reports a repeated fast click.
     */
    public static void toActivity(Context activity) {
        if (ClickUtils.isFastClick()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_login1;
    }

    @Override
    protected void initViewsAndEvents() {
        //修改状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        presenter = new LoginPresenter(this);
        mDownTimer = new DownTimer();
        mDownTimer.setListener(this);

        weChatAuthUtil = new WeChatAuthUtil(this);
        // Read after view binding, so it reflects the layout's default text until a picker result
        // arrives.
        areaCode = areaCodeTv.getText().toString().trim();

        LogUtil.e("MyPreferences", "LoginActivity");
        // The dialog's first handler finishes every activity; the second stores consent and
        // initialises push.
        if (!hasAgreedAgreement()) {
            initSecret();
        }

        setListener();

        setVideoBg();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after consent. The post defers the clipboard read until the window is attached
        // and focused, which recent Android versions require for clipboard access.
        if (hasAgreedAgreement()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String clipboard = CommonUtil.getClipboard(LoginActivity.this);
                    // When the clipboard text contains the marker, everything after its first 8
                    // characters goes into the invite code field.
                    if (!TextUtils.isEmpty(clipboard) && clipboard.contains("tourchatTCU")) {
                        String invite_code = clipboard.substring(8);
                        inviteCodeEt.setText(invite_code);
                    }
                }
            });
        }
    }

    private void initSecret() {
        mUserDialog = new UserDialog(mContext);
        mUserDialog.showSecretTip(view -> {
            mUserDialog.dismiss();
            ActivityManagerUtil.getInstance().finishAllActivity();
            RichText.recycle();
        }, view -> {
            // Consent is saved before push is initialised, so later launches skip this dialog.
            MyPreferences.getInstance(LoginActivity.this).setAgreePrivacyAgreement(true);
            PushHelper.init(this);

            mUserDialog.dismiss();
        });
    }

    private boolean hasAgreedAgreement() {
        return MyPreferences.getInstance(LoginActivity.this).hasAgreePrivacyAgreement();
    }

    private void setVideoBg() {
        // Plays the raw resource through an android.resource URI; the completion listener restarts
        // it so it loops.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.hello_loading));
        videoView.start();//播放
        videoView.setOnCompletionListener(mediaPlayer -> videoView.start());
    }


    private void setListener() {

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Changes only the button's look and isOnClick: "123" keeps the disabled style,
                // "1234" switches to the enabled one.
                if (editable.length() > 3) {
                    isOnClick = true;
                    loginTv.setTextColor(getResources().getColor(R.color.white));
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_gradient_purple_corners));
                } else {
                    isOnClick = false;
                    loginTv.setTextColor(getResources().getColor(R.color.text_CBC7FA));
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_purple_login));
                }
            }
        });

    }

    @OnClick({R.id.back_iv, R.id.area_code_ll, R.id.waChat_tv, R.id.protocol_tv, R.id.policy_tv, R.id.send_code_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.area_code_ll:
                AreaCodeActivity.toActivity(mContext, 1);
                break;
            case R.id.waChat_tv:
                weChatAuthUtil.sendAuth(this);
                break;
            case R.id.protocol_tv:

                WebActivity.startAction(mContext, "http://www.appvendor.example/agreement/agreement");
                break;
            case R.id.policy_tv:
                WebActivity.startAction(mContext, "http://www.appvendor.example/agreement/privacy");
                break;
            case R.id.send_code_tv:
                String phoneNum = phoneNumberEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("请输入手机号");
                } else if ("86".equals(areaCode) && !CheckTextUtil.CheckPhoneNumber(phoneNum)) {
                    showMessage("请输入正确的手机号");
                } else {
                    presenter.getCode(phoneNum, areaCode);
                }
                break;
            case R.id.login_tv:
                // The agreement checkbox is checked before anything else; if it is unticked, the
                // tip is shown and nothing is sent.
                if (!checkbox.isChecked()) {
                    showMessage(getResources().getString(R.string.login_tip));
                    return;
                }
                // With fewer than 4 code characters the click is silently ignored.
                if (isOnClick) {
                    String phoneNumber = phoneNumberEt.getText().toString().trim();
                    String code = codeEt.getText().toString().trim();
                    String inviteCode = inviteCodeEt.getText().toString().trim();

                    if (TextUtils.isEmpty(phoneNumber)) {
                        showMessage("请输入手机号");
                    } else if (TextUtils.isEmpty(code)) {
                        showMessage("请输入验证码");
                    } else if ("86".equals(areaCode) && !CheckTextUtil.CheckPhoneNumber(phoneNumber)) {
                        showMessage("请输入正确的手机号");
                    } else {
                        // The presenter gets the loading dialog to show during the request; the
                        // invite code may be empty.
                        presenter.phoneLogin(mLoadingDialog, phoneNumber, code,inviteCode);
                    }
                }
                break;
        }
    }

    @Override
    public void authSuccess(AuthBean bean) {
        // The auth result goes straight to the presenter, which calls weChatLoginSuccess on
        // success.
        presenter.weChatLogin(mLoadingDialog, bean);
    }

    @Override
    public void authFailed(String mes) {
        showMessage(mes);
    }

    /**
     * Called by the presenter once a code has been sent; the button stays unclickable until
     * onFinish.
     */
    @Override
    public void startDown() {
        mDownTimer.startDown(60000);
        sendCodeTv.setClickable(false);
    }

    @Override
    public void phoneLoginSuccess(String result) {

        // The result is parsed as UserInfoModel JSON; the points toast appears only when the score
        // is non-empty and not "0".
        UserInfoModel man = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
        UserInfoModel.UserInfo userInfo = man.getData();
        if (!TextUtils.isEmpty(userInfo.getUserScore()) && !"0".equals(userInfo.getUserScore())) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView point = view.findViewById(R.id.tv_point);
            title.setText("手机号首次登录");
            point.setText("+" + userInfo.getUserScore() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(view);
        }

    }

    @Override
    public void weChatLoginSuccess(String result) {
        // Same parsing and points toast as the phone path, with a different title.
        UserInfoModel man = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
        UserInfoModel.UserInfo userInfo = man.getData();
        if (!TextUtils.isEmpty(userInfo.getUserScore()) && !"0".equals(userInfo.getUserScore())) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward_point_text, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView point = view.findViewById(R.id.tv_point);
            title.setText("微信首次登录");
            point.setText("+" + userInfo.getUserScore() + "积分");
            ToastUtils.make().setDurationIsLong(true).show(view);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division in whole seconds, e.g. 59500 ms shows as 59.
        if (sendCodeTv != null)
            sendCodeTv.setText(getString(R.string.millis_resend, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // Puts back the resend label and makes the button clickable once the countdown ends.
        if (mDownTimer != null && sendCodeTv != null) {
            mDownTimer.stopDown();
            sendCodeTv.setText("重新发送");
            sendCodeTv.setClickable(true);
        }
    }

    @Override
    protected void onRestart() {
        // The video is restarted here because onStop released it with stopPlayback.
        setVideoBg();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        videoView.stopPlayback();//停止播放并释放资源对象
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped and the presenter detached so no further callbacks reach this
        // screen.
        mDownTimer.stopDown();
        presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the area code picker; a cancelled or empty result keeps the previous
        // code.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            } else {
                if (data == null) {
                    return;
                }
                areaCode = data.getStringExtra("code");
                areaCodeTv.setText(areaCode);
            }
        }
    }

    //点击两次退出app
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Presses at 10000 and 11500 ms are 1500 apart, at most 2000, so the app exits; presses at
        // 10000 and 12500 show the tip again and reset lastTime.
        if ((currentTime - lastTime) > 2000) {
            showMessage("再按一次退出程序");
            //更新lastTime
            lastTime = currentTime;
        } else {
            exit();
        }
    }

    private void exit() {
        // Finishes every activity tracked by ActivityManagerUtil, not just this one.
        ActivityManagerUtil.getInstance().finishAllActivity();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down the keyboard is hidden when EditTextUtil reports the touch is outside
        // the focused input; the event is always dispatched as normal.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();     // 当前获取焦点的view
            if (EditTextUtil.isShouldHideKeyboard(v, event)) {        // 点击的不是输入框区域
                EditTextUtil.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
