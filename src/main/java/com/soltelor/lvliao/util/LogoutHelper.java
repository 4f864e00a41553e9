/*
 * Logs out of NimUIKit first, then clears the DemoCache state.
 */
package com.soltelor.lvliao.util;

import com.soltelor.lvliao.netease.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * 注销
 */

public class LogoutHelper {

    public static void logout() {

        NimUIKit.logout();

        DemoCache.clear();

    }

}
