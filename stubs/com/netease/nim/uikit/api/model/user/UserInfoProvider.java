// Stand-in for the NetEase IM UIKit (api.model.user.UserInfoProvider): profiles from the IM UserService, answered on the main thread.
package com.netease.nim.uikit.api.model.user;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoProvider {
    public UserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public void getUserInfoAsync(String account, final SimpleCallback<UserInfo> callback) {
        final UserInfo info = getUserInfo(account);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(info != null, info,
                info != null ? RequestCallbackWrapper.CODE_SUCCESS : NimStandIn.CODE_NOT_FOUND));
    }
}
