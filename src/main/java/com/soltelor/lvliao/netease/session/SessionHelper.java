/*
 * Wraps the IM UI kit's session launchers. One-to-one chats share one lazily built customization
 * holding a single options button, while team chats open with the kit's defaults.
 */
package com.soltelor.lvliao.netease.session;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.netease.session.activity.P2pChatSettingActivity;

import java.util.ArrayList;

/**
 * Opens the IM chat screens: one-to-one with a user id (its button opens the chat settings), or a
 * team (group) chat with its tid.
 */
public class SessionHelper {

    /**
     * Static and built on first use, so every one-to-one chat shares the same customization and
     * button instance.
     */
    private static SessionCustomization p2pCustomization;

    public static void startP2PSession(Context context, String account) {
        // Passes the cached customization on each call, so the settings button appears in every
        // one-to-one chat.
        NimUIKit.startP2PSession(context, account, getP2pCustomization());
    }

    private static SessionCustomization getP2pCustomization() {
        // The null check builds the customization once; later calls return it without adding
        // another button.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
            SessionCustomization.OptionsButton settings = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // For a one-to-one session this id is the account that was passed to
                    // startP2PSession.
                    P2pChatSettingActivity.startActivity(context, sessionId);
                }
            };
            settings.iconId = R.drawable.ic_order_more;
            // A fresh list, so the settings button is its only entry.
            p2pCustomization.buttons = new ArrayList<>();
            p2pCustomization.buttons.add(settings);
        }
        return p2pCustomization;
    }

    public static void startTeamSession(Context context, String tid) {
        // No customization is passed here, so team chats do not get the settings button.
        NimUIKit.startTeamSession(context, tid);
    }
}
