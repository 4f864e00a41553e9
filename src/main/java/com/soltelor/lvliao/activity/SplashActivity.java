/*
 * Decides the first screen on launch. With a stored login and the privacy consent, it signs the
 * stored user in to IM; only on success does it record the user id in Constants and DemoCache and
 * open MainActivity. Every other path goes to LoginActivity. Both ways finish the splash, so Back
 * does not return to it.
 */
package com.soltelor.lvliao.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.netease.DemoCache;
import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The launcher. With a stored session (as LoginPresenter saves it) and the privacy consent it
 * logs in to IM with the stored id and IM token and opens the main tabs; otherwise, or when the
 * IM login fails, it opens the login screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both values are read before the check, but they are only used when the login branch
        // runs.
        String userId = SPUtils.getInstance().getString("USER_ID");
        String imToken = SPUtils.getInstance().getString("im_token_key");
        if (isLogin() && MyPreferences.getInstance(this).hasAgreePrivacyAgreement()) {
            NimUIKit.login(new LoginInfo(userId, imToken, null, 0), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // These are set before MainActivity starts, and only after the IM login has
                    // succeeded.
                    Constants.userId = userId;
                    DemoCache.setAccount(userId);
                    MainActivity.toActivity(SplashActivity.this);
                    finish();
                }

                @Override
                public void onFailed(int code) {
                    toLogin();
                }

                @Override
                public void onException(Throwable exception) {
                    toLogin();
                }
            });
        } else {
            toLogin();
        }
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
