/*
 * Binds a phone number or a WeChat openid to an account and, after a phone bind, logs into the
 * NetEase IM SDK and opens the next screen. bindPhone shows the LoadingDialog, and it stays up
 * through both the bind request and the IM login, whose callbacks dismiss it. On IM success
 * startAction stores the login token and user fields in SPUtils, picks the next activity and
 * finishes the login and bind screens. The view must be a Context, because startAction casts it to
 * start activities.
 */
package com.soltelor.lvliao.presenter;

import android.content.Context;

import com.soltelor.lvliao.activity.BindActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.contract.BindContract;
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

public class BindPresenter extends AbstractPresenter implements BindContract.Presenter {
    private BindContract.View mView;

    public BindPresenter(BindContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getCode(String mobile, String areaCode) {
        // mView is used here without a null check, so this must be called only while a view is
        // attached; the countdown starts before the request, even if the request later fails.
        mView.startDown();
        httpManager.getVerifyCode(mobile, "5", areaCode, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {}

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    // Errors are shown as a toast directly, not through the view; a successful
                    // code request does nothing more.
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    @Override
    public void bindPhone(LoadingDialog loadingDialog, String mobile, String codeStr, AuthBean authBean) {
        loadingDialog.show();
        httpManager.bindPhone(mobile, codeStr, authBean.getOpenid(), authBean.getAccessToken(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    UserInfoModel mode = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                    // The view gets the raw reply string, while the parsed user data goes on to
                    // the IM login.
                    mView.bindPhoneSuccess(result);
                    connectIM(mode.getData(),loadingDialog);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    loadingDialog.dismiss();
                    mView.showMessage(errorMsg);
                }
            }
        });
    }

    @Override
    public void bindWeChat(LoadingDialog loadingDialog,AuthBean authBean) {
        // This method only dismisses the passed dialog and never shows it.
        httpManager.bindWeChat( authBean.getOpenid(), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (null != mView) {
                    loadingDialog.dismiss();
                    // The bound openid is kept in the global Constants.weChatId, and only while a
                    // view is still attached.
                    Constants.weChatId=authBean.getOpenid();
                    mView.bindWeChatSuccess();
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (null != mView) {
                    loadingDialog.dismiss();
                    mView.showMessage(errorMsg);
                }
            }
        });
    }
    /**
     * Runs after a successful IM login even if the view has detached: the preferences are still
     * written, but navigation is skipped and only the activity finishing runs.
     */
    private void startAction(UserInfoModel.UserInfo data){
        Constants.userId = data.getId();
        SPUtils.getInstance().put("token_key", data.getLoginToken());
        SPUtils.getInstance().put("USER_ID", data.getId());
        SPUtils.getInstance().put("USER_NAME", data.getNickName());
        SPUtils.getInstance().put("USER_AVATAR", data.getAvatar());
        // A new user goes to CompleteTagSexActivity; any other user goes to MainActivity.
        if (null != mView && data.isNewUser()) {
            //新用户
            CompleteTagSexActivity.toActivity(((Context) mView), null, true, false);
        }else if (null != mView) {
            MainActivity.toActivity((Context) mView);
        }

        // Both earlier screens are finished by class, so back navigation cannot return to them.
        ActivityManagerUtil.getInstance().finishActivity(LoginActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(BindActivity.class);

    }

    private void connectIM(UserInfoModel.UserInfo data, LoadingDialog loadingDialog ){
        // The IM credentials are the user id and the rmToken taken from the bind reply.
        LoginInfo info = new LoginInfo(data.getId(), data.getRmToken(), null, 0);
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (null != mView) {
                    loadingDialog.dismiss();
                }
                // DemoCache keeps the account id, and it is set whether or not a view is attached.
                DemoCache.setAccount(data.getId());

                initNotificationConfig();
                //UI
                startAction(data);
            }

            @Override
            public void onFailed(int code) {
                if (null != mView) {
                    loadingDialog.dismiss();
                    String errorStr;
                    // Codes 302 and 404 get the account-or-password message; every other code gets
                    // the generic login failure message.
                    if (code == 302 || code == 404) {
                        errorStr = "帐号或密码错误";
                    } else {
                        errorStr = "登录失败";
                    }
                    mView.showMessage(errorStr);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (null != mView) {
                    loadingDialog.dismiss();
                    mView.showMessage("登录失败");
                }
            }
        });

    }


    @Override
    public void detachView() {
        this.mView = null;
    }
    private void initNotificationConfig() {
    }

}
