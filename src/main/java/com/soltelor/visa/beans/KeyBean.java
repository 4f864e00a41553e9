/*
 * Defines the preference keys and header names used elsewhere, and wraps the stored login flag.
 * Most keys are app_sign followed by a suffix, while OKTOKEN, OKDEVICE and privateFile are literal
 * strings. getLoginState and setLoginState read and write a boolean through SharedpUtil under the
 * private key ls. Storing false also calls Application.logout().
 */
package com.soltelor.visa.beans;

import com.soltelor.lvliao.Application;
import com.soltelor.visa.utils.SharedpUtil;

public class KeyBean {
    /**
     * app_sign is public, static and not final, but the derived keys are built once when the class
     * initializes, so changing app_sign later leaves them with the original prefix.
     */
    public static String app_sign = "com.shihua.stzzlive";
    public static String yindao = app_sign + "yindao";
    public static String login = app_sign + "loginstate";
    public static String pri = app_sign + "loginprivate";
    public static String lastMobile = app_sign + "lastMobile";
    public static String vc = app_sign + "versionCode";
    public static String vn = app_sign + "versionName";
    public static String privateFile = "vamoist_cache.png";

    public static String language = app_sign + "language";
    public static String size = app_sign + "size";


    public static String OKTOKEN = "XX-Token";
    public static String OKDEVICE = "XX-Device-Type";
    public static String id = app_sign + "id";
    public static String token = app_sign + "token";
    /**
     * Builds the same string as login, so both names point to the same stored entry.
     */
    private static final String ls = app_sign + "loginstate";


    public static String user_id = app_sign + "user_id";
    public static String user_name = app_sign + "user_name";
    public static String local_avatar = app_sign + "local_avatar";
    public static String user_avatar = app_sign + "user_avatar";
    public static String visa_body = app_sign + "visa_body";
    public static String visa_type = app_sign + "visa_type";
    public static String local_people = app_sign + "local_people";
    public static String local_belong = app_sign + "local_belong";
    public static String user_country = app_sign + "user_country";
    public static String user_search = app_sign + "user_search";
    public static String use_music = app_sign + "use_music";
    public static String use_message = app_sign + "use_message";


    public static boolean getLoginState() {
        // Returns false when nothing has been stored yet, so a fresh install counts as logged out.
        return SharedpUtil.getBoolean(ls, false);
    }

    public static void setLoginState(boolean isLogin) {
        SharedpUtil.putBoolean(ls, isLogin);
        // The flag is saved first, and only a logout triggers Application.logout(); storing true
        // does nothing more.
        if (!isLogin) {
            Application.logout();
        }
    }
}
