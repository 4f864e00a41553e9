/*
 * Stores and reads booleans, strings and ints in the app's private "config" SharedPreferences
 * file. Each put writes synchronously with commit. Each get returns a fixed fallback instead of
 * throwing.
 */
package com.soltelor.visa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltelor.lvliao.Application;

public class SharedpUtil {
    /**
     * Taken once, when the class loads, so Application.getContext must already return a context by
     * the first use of this class.
     */
    private static Context context = Application.getContext();
    private static final String CONFIG = "config";
    private static SharedPreferences sp;

    public static void putBoolean(String key, boolean value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // commit blocks until the write finishes; its success result is dropped.
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        boolean b = false;
        try {
            // If the key holds another type, such as a string read here as a boolean, the cast
            // fails and false is returned, not the caller's default.
            b = sp.getBoolean(key, value);
        } catch (Exception e) {
        }
        return b;
    }

    public static void putString(String key, String value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(String key, String value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String s = null;
        try {
            // On a type mismatch this returns null rather than the given default.
            s = sp.getString(key, value);
        } catch (Exception e) {

        }
        return s;
    }

    public static void putInt(String key, int value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int value) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        int s = 0;
        try {
            // An int read of a key stored as another type returns 0, not the caller's default.
            s = sp.getInt(key, value);
        } catch (Exception e) {

        }
        return s;
    }


}
