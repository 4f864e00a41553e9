// Stand-in for the NetEase IM UIKit (api.model.session.SessionCustomization): what the app adds to a chat screen,
// here the buttons that the plain chat screen shows beside its title.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {

    /** A button of the chat screen: its icon, and what a tap on it does in the session. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public ArrayList<OptionsButton> buttons;
}
