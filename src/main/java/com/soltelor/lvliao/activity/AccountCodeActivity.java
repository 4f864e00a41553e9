/*
 * Shows the stored phone number and asks the server to text a code to it. Once the server accepts
 * the typed code, it opens the password screen in mode 2 with that code. It then closes itself, so
 * going back from the password screen skips this one.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * Before the pay password is changed: an SMS code to the account's phone, checked by the server,
 * then SettingPasswordActivity (type 2) with that code.
 */
public class AccountCodeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_et)
    EditText codeEt;

    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, AccountCodeActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account_code;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("修改密码");
        // Constants.phone is read once here, and the same static value is the target of the send
        // request below.
        phoneTv.setText(Constants.phone);
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.send_code_tv:
                // "2" and "86" go to getVerifyCode unchanged. Success only shows a notice and
                // changes no state here.
                HttpManager.getInstance(mContext).getVerifyCode(Constants.phone, "2", "86", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!isDestroy) {
                            showMessage("验证码已发送");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (!isDestroy) {
                            showMessage(errorMsg);
                        }
                    }
                });
                break;
            case R.id.next_tv:
                // Trimmed first, so input of only spaces counts as empty and sends nothing.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showMessage("请输入验证码");
                    return;
                }
                HttpManager.getInstance(mContext).authCode(code, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!isDestroy) {
                            // Runs only after the server accepts the code. The same trimmed code
                            // goes on as an extra, and finish removes this screen from the back
                            // stack.
                            SettingPasswordActivity.toActivity(mContext, 2, code);
                            finish();
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        if (!isDestroy) {
                            // A rejected code shows the server's message and leaves the input in
                            // place for another try.
                            showMessage(errorMsg);
                        }
                    }
                });
                break;
        }
    }
}
