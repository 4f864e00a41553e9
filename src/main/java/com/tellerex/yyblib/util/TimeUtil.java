/*
 * Time helpers: a relative label delegated to the utilcode TimeUtils, splits of a millisecond span
 * into hours, minutes and seconds, a day-aware clock string, and timestamp formatting in Beijing
 * time.
 */
package com.tellerex.yyblib.util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time spans and the current time.
 */
public class TimeUtil {

    /**
     * "刚刚", "5分钟前", "今天08:30" ... for a time written "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        return TimeUtils.getFriendlyTimeSpanByNow(time);
    }

    /**
     * The current time in milliseconds (the device clock).
     */
    public static long getNetTime() {
        return System.currentTimeMillis();
    }

    /** Whole hours of a span in milliseconds. */
    public static int getTimeHour(long millis) {
        // Hours are not capped at a day: 90000000 ms (25 h) gives 25.
        return (int) (millis / 3600000L);
    }

    /** Minutes of a span beyond its whole hours. */
    public static int getTimeMin(long millis) {
        // Example: 3725000 ms is 62 whole minutes, so 62 % 60 gives 2. The same span gives 1 from
        // getTimeHour and 5 from getTimeSec.
        return (int) (millis / 60000L % 60);
    }

    /** Seconds of a span beyond its whole minutes. */
    public static int getTimeSec(long millis) {
        return (int) (millis / 1000L % 60);
    }

    /**
     * A span in milliseconds as "HH:mm:ss", led by "N天" when it is a day or longer.
     */
    public static String getTimeLength(long millis) {
        long days = millis / 86400000L;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d",
                millis / 3600000L % 24, getTimeMin(millis), getTimeSec(millis));
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * A Unix timestamp (seconds, or milliseconds when it has more than ten digits) as Beijing
     * time in the given pattern; text that is no timestamp is returned as it is.
     */
    public static String unixTimestamp2BeijingTime(String timestamp, String pattern) {
        // Only all-digit text after trimming counts as a timestamp. A sign, a decimal point or
        // blank text returns the input.
        if (timestamp == null || !timestamp.trim().matches("\\d+")) {
            return timestamp;
        }
        String digits = timestamp.trim();
        long millis = Long.parseLong(digits);
        // Ten digits or fewer are read as seconds and scaled to milliseconds. A 13-digit value is
        // already in milliseconds.
        if (digits.length() <= 10) {
            millis *= 1000L;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // The zone is fixed at UTC+8, so the result does not depend on the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(millis));
    }
}
