// Stand-in for the NetEase IM SDK (uinfo.UserService): profiles, kept in memory; an update is told to the user-info observers.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public interface UserService {
    /** Updates the logged-in account's own profile. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);

    /** The profile known for an account, or null. */
    NimUserInfo getUserInfo(String account);
}
