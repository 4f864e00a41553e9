/*
 * Static helpers that keep no state: number formatting, splitting and joining of separated lists,
 * URL checks, and a few Android system calls for dialling, the keyboard, the clipboard and
 * resource sizes. getList and listToString work as a pair around SEPARATOR, but a round trip drops
 * blank items. Each method reads only its arguments and the Context it is given.
 */
package com.tellerex.yyblib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtil {

    private static final String SEPARATOR = ",";
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv", ".wmv", ".rmvb", ".m4v", ".webm"};

    /**
     * An amount with at most two decimals and no trailing zeros: 12.0 -> "12", 12.50 -> "12.5".
     */
    public static String doubleTrans(double amount) {
        // valueOf goes through the double's shortest decimal string, so 2.675 rounds HALF_UP to
        // 2.68 and not by its binary value; toPlainString keeps 100.0 as "100" after
        // stripTrailingZeros, where toString would give "1E+2".
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The items of a string written by listToString; none gives an empty list.
     */
    public static List<String> getList(String string) {
        return getList(string, SEPARATOR);
    }

    public static List<String> getList(String string, String separator) {
        List<String> list = new ArrayList<>();
        if (string == null) {
            return list;
        }
        // Pattern.quote makes the separator literal, so a separator such as "." or "|" is not read
        // as a regex.
        for (String item : string.split(java.util.regex.Pattern.quote(separator))) {
            // Blank items are dropped, but kept items are not trimmed: "a, ,b" gives [a, b], while
            // "a, b" gives [a, " b"].
            if (!item.trim().isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    public static String listToString(List<String> list) {
        return listToString(list, SEPARATOR);
    }

    public static String listToString(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                // A separator goes only between items, so [a, b, c] becomes "a,b,c", and an empty
                // or null list gives "".
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /**
     * The items joined by ",", as one field of a request.
     */
    public static String getListString(List<String> list) {
        return listToString(list, SEPARATOR);
    }

    /**
     * The list without repeats, in the order of first appearance.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        // LinkedHashSet keeps the order of first appearance and finds repeats by equals and
        // hashCode.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * Whether a path or address names a video, by its file extension.
     */
    public static boolean isVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        // Lower-casing with ROOT lets ".MP4" match, and the query is cut off first, so
        // "clip.mp4?t=1" still counts as a video.
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an address can be opened: a web address, or one an installed app handles.
     */
    public static boolean schemeValid(Context context, String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        // Web addresses pass without a lookup; any other scheme needs an installed activity that
        // resolves ACTION_VIEW for the URI.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        return scheme != null && new Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void actionDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK; without
        // it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The text on the clipboard, "" when there is none.
     */
    public static String getClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing manager, clip, item or text gives "" and never null, so callers can use the
        // result directly.
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip() == null) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when no such resource is
        // found (id 0), the height is given as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The size in pixels of a dimension resource.
     */
    public static int getViewHeight(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
