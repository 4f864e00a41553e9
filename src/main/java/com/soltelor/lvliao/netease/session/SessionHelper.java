package com.soltelor.lvliao.netease.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens the IM chat screens: one-to-one with a user id, or a team (group) chat with its tid.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        NimUIKit.startTeamSession(context, tid);
    }
}
