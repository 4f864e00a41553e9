// Stand-in for the NetEase IM SDK (team.constant.TeamTypeEnum): the kind of team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
