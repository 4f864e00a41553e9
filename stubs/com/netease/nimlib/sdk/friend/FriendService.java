// Stand-in for the NetEase IM SDK (friend.FriendService): the logged-in account's friends, kept in memory.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import java.util.List;
import java.util.Map;

public interface FriendService {
    boolean isMyFriend(String account);

    List<String> getFriendAccounts();

    /** The alias set for a friend, or null. */
    String getAlias(String account);

    InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields);

    InvocationFuture<Void> deleteFriend(String account);
}
