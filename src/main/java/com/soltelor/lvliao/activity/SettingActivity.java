/*
 * Settings menu screen. One click handler switches on the view id. It opens sub-screens, runs a
 * version check, places a phone call once CALL_PHONE is granted, or logs out. The version check
 * parses the response's "data" field into UpdateInfoModel with Gson and passes it through
 * UpdateAppUtil.getUpdateInfo. Depending on forceFlag it either shows a message or starts
 * UpdateAppUtil.updateApp. A result for request code 1002 then triggers UpdateAppUtil.installApp.
 */
package com.soltelor.lvliao.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UpdateInfoModel;
import com.soltelor.lvliao.util.LogoutHelper;
import com.soltelor.lvliao.util.UpdateAppUtil;
import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.LoginOutUtil;
import com.tellerex.yyblib.util.PermissionUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *设置
 */
public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("设置");
    }


    @OnClick({R.id.back_iv, R.id.secret_rl, R.id.about_rl,
            R.id.feedback_rl, R.id.updates_rl, R.id.account_setting_rl,
            R.id.phone_rl, R.id.site_rl, R.id.out_login_tv, R.id.tv_unregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.secret_rl:
                SecretActivity.toActivity(mContext);
                break;
            case R.id.about_rl:
                AboutUsActivity.toActivity(mContext);
                break;
            case R.id.feedback_rl:
                FeedbackActivity.toActivity(mContext);
                break;
            case R.id.updates_rl:
                // The request is asynchronous. The handler returns at once and one of the two
                // callbacks runs later.
                HttpManager.getInstance(this).getCheckForceUpdate(new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns "" when "data" is absent. Gson.fromJson returns
                            // null for empty input, so that case takes the else branch below.
                            String data = jsonObject.optString("data");
                            UpdateInfoModel updateInfoModel = new Gson().fromJson(data, UpdateInfoModel.class);
                            if (updateInfoModel != null) {
                                // The decision uses the model returned by getUpdateInfo, not the
                                // one just parsed.
                                UpdateInfoModel mUpdateInfoModel = UpdateAppUtil.getUpdateInfo(mContext, updateInfoModel);
                                // Only a forceFlag of exactly "1" shows the message. Any other
                                // value, null included, goes to updateApp.
                                if ("1".equals(mUpdateInfoModel.getForceFlag())) {
                                    showMessage("您已经是最新版本");
                                } else {
                                    UpdateAppUtil.updateApp(mContext, mUpdateInfoModel);
                                }
                            } else {
                                showMessage("您已经是最新版本");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage("获取版本信息失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage("获取版本信息失败，请稍后重试");
                    }
                });
                break;
            case R.id.account_setting_rl:
                AccountSettingActivity.toActivity(mContext);
                break;
            case R.id.phone_rl:
                // The lambda receives whether CALL_PHONE was granted. The call is placed only when
                // it is true.
                PermissionUtils.requestPermission(SettingActivity.this, request -> {
                    if (request) {
                        PhoneUtils.call("13800000000");
                    } else {
                        showMessage("你没有拨号权限");
                    }
                }, Manifest.permission.CALL_PHONE);


                break;
            case R.id.site_rl:
                LocationActivity.toActivity(mContext);
                break;
            case R.id.out_login_tv:
            // Both ids fall through to one logout path: LoginOutUtil.logoutClear runs first, then
            // LogoutHelper.logout.
            case R.id.tv_unregister:
                //退出登录
                LoginOutUtil.logoutClear(mContext);
                LogoutHelper.logout();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. resultCode is ignored, so installApp runs whatever the
        // other screen returned.
        if (requestCode == 1002) {
            UpdateAppUtil.installApp(this);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_setting;
    }

}
