/*
 * Account-security screen that shows Constants.phone and labels the password row as either setting
 * or changing a password, depending on whether Constants.buyPsw is empty. The same emptiness test
 * decides which screen the password row opens.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 账户安全
 */
public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.password_tv)
    TextView passwordTv;

    public static void toActivity(Context context) {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account_settting;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("账户安全");
    }

    @Override
    protected void onStart() {
        super.onStart();
        phoneTv.setText(Constants.phone);
        if (TextUtils.isEmpty(Constants.buyPsw)) {
            passwordTv.setText("设置密码");
        } else {
            passwordTv.setText("修改密码");
        }
    }

    @OnClick({R.id.back_iv, R.id.password_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.password_rl:
                // With no password stored, SettingPasswordActivity opens directly with arguments 1
                // and an empty string; otherwise AccountCodeActivity is opened instead.
                if (TextUtils.isEmpty(Constants.buyPsw)) {
                    SettingPasswordActivity.toActivity(mContext, 1, "");
                } else {
                    AccountCodeActivity.toActivity(mContext);
                }
                break;
        }
    }
}
