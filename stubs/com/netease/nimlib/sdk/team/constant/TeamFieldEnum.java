// Stand-in for the NetEase IM SDK (team.constant.TeamFieldEnum): the team fields set at creation.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    Introduce,
    Announcement,
    ICON,
    VerifyType
}
