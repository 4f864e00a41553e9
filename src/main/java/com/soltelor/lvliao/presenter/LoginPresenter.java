/*
 * Presenter for login by phone code or by WeChat authorization. A successful server login is
 * followed by an IM login through NimUIKit in connectIM. Only when that succeeds does startAction
 * save the session values to SPUtils, set Constants.userId, open the next screen and finish
 * LoginActivity. The LoadingDialog passed in stays up across both logins and is dismissed by
 * whichever step ends the flow. Navigation casts mView to Activity or Context, so the view must be
 * one of those.
 */
package com.soltelor.lvliao.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.soltelor.lvliao.activity.BindActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.LoginContract;
import com.soltelor.lvliao.model.AuthBean;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.netease.DemoCache;
import com.soltelor.match.activity.CompleteTagSexActivity;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.widget.dialog.LoadingDialog;

public class LoginPresenter extends AbstractPresenter implements LoginContract.Presenter{

    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getCode(String tel, String areaCode) {
        // The countdown starts before the request is sent, and mView is used here without a null
        // check, so a view must be attached; a failed request shows a toast but does not stop the
        // countdown.
        mView.startDown();
        // The fixed "1" is forwarded with the phone number and area code; the success reply is
        // ignored.
        httpManager.getVerifyCode(tel, "1",  areaCode, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    @Override
    public void phoneLogin(LoadingDialog dialog, String tel, String code, String inviteCode) {
        dialog.show();
        httpManager.phoneLogin(tel, code, inviteCode, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    UserInfoModel userInfoModel = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    // The raw reply goes to the view first, then the parsed user data drives the
                    // IM login; the dialog is not dismissed on this path until connectIM's
                    // callbacks run.
                    mView.phoneLoginSuccess(result);
                    connectIM(dialog,userInfoModel.getData());
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    dialog.dismiss();
                    mView.showMessage(errorMsg);
                }
            }
        });
    }

    @Override
    public void weChatLogin(LoadingDialog dialog,AuthBean authBean) {
        httpManager.thirdLogin("1",authBean.getOpenid(), authBean.getAccessToken(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (mView != null) {
                    UserInfoModel userInfoModel = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    UserInfoModel.UserInfo data = userInfoModel.getData();
                    mView.weChatLoginSuccess(result);
                    //未绑定手机号码，跳转绑定界面，已绑定，登录IM
                    if (data != null && !TextUtils.isEmpty(data.getPhone())) {
                        connectIM(dialog, data);
                    } else {
                        dialog.dismiss();
                        // mView is cast to Activity here, so a WeChat login needs an
                        // Activity-based view.
                        BindActivity.startAction(((Activity) mView), authBean, false);
                    }
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (mView != null) {
                    dialog.dismiss();
                    mView.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Runs from the IM success callback even when the view has been detached; the stored values
     * are written in every case, while navigation needs a non-null mView.
     */
    private void startAction(UserInfoModel.UserInfo data){
        Constants.userId = data.getId();
        SPUtils.getInstance().put("token_key", data.getLoginToken());
        SPUtils.getInstance().put("USER_ID", data.getId());
        SPUtils.getInstance().put("USER_NAME", data.getNickName());
        SPUtils.getInstance().put("USER_AVATAR", data.getAvatar());
        SPUtils.getInstance().put("im_token_key", data.getRmToken());
        SPUtils.getInstance().put("isFirstOpenForGuide", true);
        // A new user goes to CompleteTagSexActivity and others to MainActivity; with no view
        // neither opens, but LoginActivity is still finished.
        if (mView != null && data.isNewUser()) {
            CompleteTagSexActivity.toActivity((Context) mView,null,true,false);
        }else if (mView != null) {
            MainActivity.toActivity((Context) mView);
        }
        ActivityManagerUtil.getInstance().finishActivity(LoginActivity.class);
    }

    private void connectIM(LoadingDialog dialog,UserInfoModel.UserInfo data){
        // The IM account is the user id, and the token is getRmToken, the same value stored under
        // im_token_key.
        LoginInfo info = new LoginInfo(data.getId(), data.getRmToken(), null, 0);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {

                        if (mView != null) {
                            dialog.dismiss();
                        }
                        startAction(data);
                        // 缓存帐号
                        DemoCache.setAccount(data.getId());
                        // 初始化消息提醒配置
                        initNotificationConfig();
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mView != null) {
                            dialog.dismiss();
                            // Codes 302 and 404 get the first fixed message and any other code
                            // gets the second, which is also the message shown on exceptions.
                            String errorMsg = (code == 302 || code == 404) ? "帐号或密码错误" : "登录失败";
                            mView.showMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mView != null) {
                            dialog.dismiss();
                            mView.showMessage("登录失败");
                        }
                    }
                };
        NimUIKit.login(info, callback);
    }

    @Override
    public void detachView() {
        mView = null;
    }


    private void initNotificationConfig() {
    }
}
