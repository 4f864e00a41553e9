/*
 * Reformats a server date string. It tries each known server pattern in turn with a strict parser
 * and prints the first successful parse in the caller's pattern. Text that no pattern reads is
 * passed back untouched.
 */
package com.tellerex.yyblib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a server date string in another pattern, e.g. "2024-05-01 08:30:00" as "05月01日".
 */
public class TimeFormatUtil {

    /** The forms in which the server writes dates, longest first. */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * @return date in the given pattern; a date in none of the server's forms is returned as it
     * is, none as ""
     */
    public static String formatDate(String date, String pattern) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        // The longest pattern must come first. parse reads only as much of the text as its pattern
        // needs, so "yyyy-MM-dd" would also accept a string with a time and drop the time.
        for (String serverPattern : SERVER_PATTERNS) {
            SimpleDateFormat parser = new SimpleDateFormat(serverPattern, Locale.CHINA);
            // Non-lenient, so a value such as month 13 is refused rather than rolled into the next
            // year.
            parser.setLenient(false);
            try {
                Date parsed = parser.parse(date.trim());
                return new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
            } catch (ParseException ignored) {
                // try the next, shorter form
            }
        }
        return date;
    }
}
