/*
 * The clearing runs in a fixed order: the default SPUtils store, then the cookie store, then every
 * registered screen, and only after that does the launcher start.
 */
package com.tellerex.yyblib.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.cookie.CookieStoreHelper;

/**
 * Logging out: the stored session (preferences and cookies) is cleared, every screen closes and
 * the app starts again from its launcher.
 */
public class LoginOutUtil {

    public static void logoutClear(Context context) {
        SPUtils.getInstance().clear();
        CookieStoreHelper.getInstance(context).clear();
        ActivityManagerUtil.getInstance().finishAllActivity();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-Activity context start the launcher, and CLEAR_TASK removes
            // whatever is left in the task; when there is no launch intent, nothing starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
