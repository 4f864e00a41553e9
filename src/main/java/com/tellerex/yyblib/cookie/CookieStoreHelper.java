/*
 * Keeps cookies in an in-memory map, loaded once from SharedPreferences when the instance is built
 * and written through on every change. OkHttp calls saveFromResponse after each response and
 * loadForRequest before each request; getCookies also drops expired cookies from both stores as it
 * answers. Each stored value is the response URL and the cookie's text joined by a newline,
 * because parsing a cookie back needs the URL it came from.
 */
package com.tellerex.yyblib.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The session cookies of OKHttpRequest, kept in SharedPreferences so that they outlive the
 * process. Web pages get them through getCookies(url).
 */
public class CookieStoreHelper implements CookieJar {

    private static final String PREFS_NAME = "yyblib_cookies";
    private static volatile CookieStoreHelper instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    /** Cookies by "name;domain;path", in the order they were first set. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private CookieStoreHelper(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // A value without a newline, with an unparsable URL or with a cookie that no longer
            // parses is left out of memory.
            String[] parts = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
            Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field; a new instance, reread from storage, replaces
     * the old one when the application context differs.
     */
    public static CookieStoreHelper getInstance(Context context) {
        CookieStoreHelper helper = instance;
        if (helper == null || helper.appContext != context.getApplicationContext()) {
            synchronized (CookieStoreHelper.class) {
                helper = instance;
                if (helper == null || helper.appContext != context.getApplicationContext()) {
                    helper = new CookieStoreHelper(context);
                    instance = helper;
                }
            }
        }
        return helper;
    }

    /**
     * The unexpired cookies that a request to url would carry.
     */
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Removals gather in one editor applied once at the end, which writes asynchronously.
        SharedPreferences.Editor editor = preferences.edit();
        Iterator<Map.Entry<String, Cookie>> iterator = cookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (entry.getValue().expiresAt() < now) {
                iterator.remove();
                editor.remove(entry.getKey());
            } else if (url != null && entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        editor.apply();
        return result;
    }

    /**
     * Forgets every cookie, as on logging out.
     */
    public synchronized void clear() {
        cookies.clear();
        preferences.edit().clear().apply();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : responseCookies) {
            // The same name, domain and path replace the earlier cookie, and in the LinkedHashMap
            // that entry keeps its first position.
            String key = cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
            // An already-expired cookie is how a server deletes one, so it is removed instead of
            // stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, url + "\n" + cookie);
            }
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return getCookies(url);
    }
}
