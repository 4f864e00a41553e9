/*
 * Wraps Calendar and SimpleDateFormat. The current-field getters each read a fresh Calendar in the
 * default zone, and formatting and parsing each build a new SimpleDateFormat with the default
 * locale, so no formatter is shared between calls. The string helpers turn a ParseException into a
 * fallback value instead of throwing.
 */
package com.soltelor.lvliao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：当前日期各字段、日期与文字互转、按出生日期算年龄
 */
public class DateUtil {

    /**
     * The pattern used by getCurrentDate and getStringToDate, so those two round-trip each other's
     * strings.
     */
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1 到 12
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so March reads as 2, and the +1 gives 3.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前小时，0 到 23
     */
    public static int getCurrentDateH() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        return getDateToString(new Date(), FORMAT_DATE_TIME);
    }

    public static String getDateToString(Date date, String pattern) {
        // The default locale affects name fields: a pattern with MMM gives month names in the
        // device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static Date getString2Date(String time, String pattern) throws ParseException {
        // SimpleDateFormat is lenient by default and parses from the start of the string. So
        // "2020-13-01" rolls over into January of the next year, and trailing extra text is
        // ignored.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转成毫秒；格式不对时为 0
     */
    public static long getStringToDate(String time) {
        try {
            // Only a ParseException is caught. A null time throws from parse and reaches the
            // caller.
            return getString2Date(time, FORMAT_DATE_TIME).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 把 fromPattern 格式的时间改写成 toPattern 格式；解析不了时原样返回
     */
    public static String getNewDateFromDate(String time, String fromPattern, String toPattern) {
        // null gives "", while an unparsable string comes back unchanged, so callers get a string
        // back in both cases.
        if (time == null) {
            return "";
        }
        try {
            return getDateToString(getString2Date(time, fromPattern), toPattern);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 周岁：今年的生日还没到就少算一岁；出生日期在今天之后为 0
     */
    public static int getAgeByBirth(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // A birthday later than now returns 0 instead of a negative age.
        if (birth.after(now)) {
            return 0;
        }
        // For example, born on 20 May of year Y and today being 19 May of year Y+24: the years
        // give 24, the month is equal and 19 < 20, so the age is 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A 29 February birthday counts only from 1 March in non-leap years, because on 28
        // February the day 28 < 29.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
