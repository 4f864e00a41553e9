/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push): the served AAR's bytecode fails the JVM's verifier,
 * so it cannot run under Robolectric. There is no push server here: the app start is noted, and an alias is never
 * bound, which the callback reports.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (callBack != null) {
            // Always reports failure, and onAppStart does nothing. Umeng's PushAgent binds the
            // alias on its push server and reports success once it is bound.
            callBack.onMessage(false, "no push server: alias " + alias + " (" + type + ") not bound");
        }
    }
}
