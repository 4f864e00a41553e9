// Stand-in for the NetEase IM SDK (uinfo.constant.UserInfoFieldEnum): the profile fields that can be updated.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    GENDER,
    BIRTHDAY,
    SIGNATURE
}
