// Stand-in for the NetEase IM SDK (friend.constant.FriendFieldEnum): the friend fields that can be updated.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS,
    EXTENSION
}
