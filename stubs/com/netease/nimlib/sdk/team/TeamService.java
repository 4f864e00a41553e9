// Stand-in for the NetEase IM SDK (team.TeamService): teams kept in memory.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    /** Makes a team owned by the logged-in account, with the given members. */
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                  String postscript, List<String> members);

    /** The team, or null when no team has that id. */
    Team queryTeamBlock(String teamId);

    InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts);
}
