/*
 * A single Gson with default settings is built when the class loads and is returned on every call.
 */
package com.tellerex.yyblib.util;

import com.google.gson.Gson;

/**
 * The one Gson the app parses server answers with.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
