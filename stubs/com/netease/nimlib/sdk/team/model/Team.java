// Stand-in for the NetEase IM SDK (team.model.Team): a team's id, name and members.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.List;

public interface Team {
    String getId();

    String getName();

    String getCreator();

    TeamTypeEnum getType();

    List<String> getMemberAccounts();

    int getMemberCount();
}
