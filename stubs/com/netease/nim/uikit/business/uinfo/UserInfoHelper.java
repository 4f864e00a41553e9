// Stand-in for the NetEase IM UIKit (business.uinfo.UserInfoHelper): the name to show for a session: alias, else profile name,
// else the account (for a team: its name, else its id).
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoHelper {
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            return team == null || TextUtils.isEmpty(team.getName()) ? id : team.getName();
        }
        // Here one's own account is named like any other; the UIKit gives a P2P session with
        // oneself a fixed title.
        String alias = NIMClient.getService(FriendService.class).getAlias(id);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        UserInfo info = NIMClient.getService(UserService.class).getUserInfo(id);
        return info == null || TextUtils.isEmpty(info.getName()) ? id : info.getName();
    }
}
