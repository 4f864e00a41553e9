/*
 * Wraps the Umeng share SDK for WeChat login. sendAuth checks that the WeChat client is installed,
 * asks the SDK for the user's platform info with authorization, and turns the returned map into an
 * AuthBean for the caller's AuthListener; each failure path ends in authFailed. deleteAuth revokes
 * the authorization and reports the result by toast. The SDK instance is obtained for the activity
 * given at construction, and release() hands it back.
 */
package com.soltelor.lvliao.util;

import android.app.Activity;

import com.soltelor.lvliao.model.AuthBean;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellerex.yyblib.util.LogUtil;

import java.util.Map;

public class WeChatAuthUtil {
    private UMShareAPI api;
    private Activity activity;

    public interface AuthListener{
        void authSuccess(AuthBean authBean);
        void authFailed(String message);
    }

    public WeChatAuthUtil(Activity context) {
        api = UMShareAPI.get(context);
        activity = context;
    }

    public void sendAuth(AuthListener authListener){
        //判断是否安装微信客户端
        if (!api.isInstall(activity, SHARE_MEDIA.WEIXIN)){
            String msg = "微信客户端未安装";
            authListener.authFailed(msg);
            ToastUtils.showShort(msg);
            return;
        }

        //需在调用API接口获取详细信息前设置
        api.setShareConfig(new UMShareConfig().isNeedAuthOnGetUserInfo(true));

        api.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                AuthBean authBean = new AuthBean();
                // Keys missing from the SDK map leave the matching AuthBean fields null.
                String uid = map.get("uid");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");
                String openId = map.get("openid");
                String accessToken = map.get("access_token");
                authBean.setName(name);
                authBean.setGender(gender);
                authBean.setIconurl(iconUrl);
                authBean.setUid(uid);
                authBean.setOpenid(openId);
                authBean.setAccessToken(accessToken);
                authListener.authSuccess(authBean);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The throwable's message is passed on as is and may be null.
                String msg = throwable.getMessage();
                authListener.authFailed(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.e("授权已经取消");
                // Cancelling counts as a failure for the caller, with a fixed message.
                authListener.authFailed("授权已取消");
            }
        });
    }

    public void release(){
        api.release();
    }

    /**
     * 取消授权
     */
    public void deleteAuth(AuthListener authListener){
        // Results of revoking reach the user by toast only.
        if (!api.isInstall(activity, SHARE_MEDIA.WEIXIN)){
            ToastUtils.showShort("微信客户端尚未安装");
            return;
        }

        api.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ToastUtils.showShort("取消授权成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort("取消授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }
}
