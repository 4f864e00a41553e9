package com.soltelor.lvliao.netease;

/**
 * The IM account of the signed-in user, kept for the session.
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
