// Stand-in for the NetEase IM SDK (msg.model.RecentContact): a session with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    long getTime();

    int getUnreadCount();
}
