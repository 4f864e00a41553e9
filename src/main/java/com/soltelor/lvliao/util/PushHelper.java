package com.soltelor.lvliao.util;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * Starts the push service. Called only once the privacy consent is given (BaseActivity does the
 * same on every later screen start).
 */
public class PushHelper {

    public static void init(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }
}
