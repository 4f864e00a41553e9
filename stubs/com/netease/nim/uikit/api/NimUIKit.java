// Stand-in for the NetEase IM UIKit (api.NimUIKit): IM login through the AuthService stand-in, the logged-in account,
// profile and contact observables, and the plain chat screen for a P2P or team session.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimUIKit {
    private static final UserInfoProvider userInfoProvider = new UserInfoProvider();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static String getAccount() {
        return NimStandIn.get().getAccount();
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static void startP2PSession(Context context, String account) {
        startSession(context, account, SessionTypeEnum.P2P);
    }

    /** A one-to-one chat whose screen shows the customization's buttons. */
    public static void startP2PSession(Context context, String account, SessionCustomization customization) {
        startSession(context, account, SessionTypeEnum.P2P, customization);
    }

    public static void startTeamSession(Context context, String teamId) {
        startSession(context, teamId, SessionTypeEnum.Team);
    }

    private static void startSession(Context context, String sessionId, SessionTypeEnum type) {
        startSession(context, sessionId, type, null);
    }

    private static void startSession(Context context, String sessionId, SessionTypeEnum type, SessionCustomization customization) {
        // Both P2P and team sessions open this one MessageActivity, whereas the UIKit opens
        // P2PMessageActivity for P2P sessions and TeamMessageActivity for team sessions.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(MessageActivity.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(MessageActivity.EXTRA_SESSION_TYPE, type);
        intent.putExtra(MessageActivity.EXTRA_CUSTOMIZATION, customization);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
