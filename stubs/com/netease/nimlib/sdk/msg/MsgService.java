// Stand-in for the NetEase IM SDK (msg.MsgService): messages, sessions and unread counts kept in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Messages of one session, oldest first. */
    List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType);

    /** Messages of one session whose text holds the keyword, oldest first. */
    List<IMMessage> searchMessage(String sessionId, SessionTypeEnum sessionType, String keyword);

    /** The logged-in account's sessions, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void clearUnreadCount(String sessionId, SessionTypeEnum sessionType);

    void clearChattingHistory(String sessionId, SessionTypeEnum sessionType, boolean ignore);

    InvocationFuture<TeamMsgAckInfo> fetchTeamMessageReceiptDetail(IMMessage message);
}
