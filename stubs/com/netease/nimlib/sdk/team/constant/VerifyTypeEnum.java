// Stand-in for the NetEase IM SDK (team.constant.VerifyTypeEnum): how a team admits new members.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free,
    Apply,
    Private
}
