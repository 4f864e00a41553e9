package com.soltelor.lvliao.util;

import android.content.Context;

import com.tellerex.yyblib.util.LogUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Registers the device for push messages. Called only once the privacy consent is given.
 */
public class PushHelper {

    public static void init(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("PushHelper", "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.e("push register failed: " + code + " " + message);
            }
        });
    }
}
