// Stand-in for the NetEase IM SDK (uinfo.model.UserInfo): an account's name and avatar.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
