/*
 * Sets a password in two rounds on an ActivationCodeBox. A complete first entry enables Next, and
 * Next stores it in onePassword, clears the box and asks for a second entry. The second entry
 * enables Next only when it equals the first. Next then sends onePassword and the SMS code to
 * HttpManager.setPassword. isClick both gates Next and sets how it looks, and isFinish marks the
 * second round.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.widget.ActivationCodeBox;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/***
 *设置密码
 */
public class SettingPasswordActivity extends BaseActivity {


    /**
     * Only affects the title: 1 shows one title and any other value shows the other. It defaults
     * to 1 when the extra is missing.
     */
    private int type;
    /**
     * SMS code from the Intent, possibly null. Its emptiness also sets the boolean argument of
     * setPassword.
     */
    private String code;
    /**
     * Mirrors whether Next is enabled. It is changed only through isClick(boolean).
     */
    private boolean isClick;
    /**
     * Stays empty until the first Next press, which is how inputComplete tells the two rounds
     * apart.
     */
    private String onePassword;
    private boolean isFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.describe_tv)
    TextView describeTv;
    @BindView(R.id.activationCode)
    ActivationCodeBox activationCode;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * @param context 上下文
     * @param type    1.设置密码 2.修改密码
     * @param code    短信
     */
    public static void toActivity(Context context, int type, String code) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, SettingPasswordActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("code", code);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        type = getIntent().getIntExtra("type", 1);
        code = getIntent().getStringExtra("code");
        if (type == 1)
            tvTitle.setText("设置密码");
        else tvTitle.setText("修改密码");
        initData();
    }

    private void initData() {
        activationCode.setInputCompleteListener(new ActivationCodeBox.InputCompleteListener() {
            @Override
            public void inputComplete(String code) {
                KeyboardUtils.hideSoftInput(SettingPasswordActivity.this);
                // During the first round any complete input enables Next. After that, the input
                // must equal onePassword exactly, otherwise Next is disabled and a mismatch tip is
                // shown.
                if (!TextUtils.isEmpty(onePassword)) {
                    if (TextUtils.equals(onePassword, code)) {
                        isClick(true);
                        activationCode.showTip(false, "");
                    } else {
                        isClick(false);
                        ToastUtils.showShort("密码不一致");
                        activationCode.showTip(true, "密码不一致");
                    }
                } else {
                    isClick(true);
                }
            }

            @Override
            public void inputClear() {
                // Clearing or editing the box disables Next until the input is complete again.
                isClick(false);
            }
        });
    }

    private void isClick(boolean isCheck) {
        isClick = isCheck;
        if (isClick) {
            nextTv.setBackgroundResource(R.drawable.main_btn_bg);
            nextTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextTv.setBackgroundResource(R.drawable.grey_btn_bg);
            nextTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }


    @OnClick({R.id.back_iv, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.next_tv:
                // Nothing happens on Next while it is disabled.
                if (isClick) {
                    if (isFinish) {
                        setPassword();
                    } else {
                        // This call is undone by isClick(false) below, so Next ends disabled until
                        // the second entry completes.
                        isClick(true);
                        isFinish = true;
                        onePassword = activationCode.getCode();
                        activationCode.setClear();
                        describeTv.setText("请再次填写以确认");
                        isClick(false);
                    }
                }
                break;
        }
    }

    public void setPassword() {
        // The boolean is true when an SMS code was passed. Both callbacks check isDestroy, so no
        // UI work is done after the activity is destroyed.
        HttpManager.getInstance(mContext).setPassword(code, onePassword, !TextUtils.isEmpty(code), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    // Keeps the new password in a static field for later use within the same
                    // process.
                    Constants.buyPsw = onePassword;
                    ToastUtils.showShort("密码设置成功");
                    finish();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (!isDestroy) {
                    closeLoadingDialog();
                    // On failure the screen stays with isFinish still true, so pressing Next again
                    // resends the same password.
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_setting_pass;
    }

}
