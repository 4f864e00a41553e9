/*
 * Builds calendar data for date pickers: getMonthMap walks month by month from the start date's
 * month to the end date's, filling a list of DateInfo cells per month, and getDateByMillisecond
 * formats timestamps. Day comparisons go through dayStart, so timestamps are compared as local
 * midnights in the default time zone.
 */
package com.soltelor.visa.utils;

import com.soltelor.visa.beans.DateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Month grids for the date pickers of the visa screens.
 */
public class CalendarUtils {

    public static String getDateByMillisecond(long millisecond, String pattern) {
        // A new formatter per call, in the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millisecond));
    }

    /**
     * One entry per month from start's month to end's, keyed by the month's first day. Each list
     * starts with blank cells (day 0, state -1) up to the weekday of the 1st, so the grid lines up
     * under Sunday..Saturday; days before start or after end are state -1, today is state 1, the
     * rest state 0.
     */
    public static LinkedHashMap<Long, ArrayList<DateInfo>> getMonthMap(long startTimestamp, long endTimestamp) {
        LinkedHashMap<Long, ArrayList<DateInfo>> map = new LinkedHashMap<>();
        // Both bounds are cut to local midnight, so any time on the end day still counts that day
        // as in range.
        long startDay = dayStart(startTimestamp);
        long endDay = dayStart(endTimestamp);
        long today = dayStart(System.currentTimeMillis());
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(startDay);
        // Iteration starts at the 1st of start's month, at midnight because startDay already is.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Example: a start on the 20th of a month and an end on the 5th two months later give
        // three entries; the 1st of the following month is past endDay and stops the loop. If
        // start is after end within one month, that month still appears with every day but today
        // at state -1.
        while (month.getTimeInMillis() <= endDay) {
            ArrayList<DateInfo> days = new ArrayList<>();
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so a month starting on Wednesday (4)
            // gets three blanks.
            for (int i = 1; i < month.get(Calendar.DAY_OF_WEEK); i++) {
                DateInfo blank = new DateInfo();
                blank.state = -1;
                days.add(blank);
            }
            // A copy, so moving day through the month leaves month on the 1st for the map key and
            // the next add.
            Calendar day = (Calendar) month.clone();
            int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= length; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                DateInfo info = new DateInfo();
                info.timestamp = day.getTimeInMillis();
                info.year = day.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based: January is 0.
                info.month = day.get(Calendar.MONTH);
                info.day = d;
                info.week = day.get(Calendar.DAY_OF_WEEK);
                // Today is checked first, so today is state 1 even outside start..end.
                if (info.timestamp == today) {
                    info.state = 1;
                } else if (info.timestamp < startDay || info.timestamp > endDay) {
                    info.state = -1;
                }
                days.add(info);
            }
            // Keys are the 1st of each month at local midnight, and the LinkedHashMap keeps them
            // in calendar order.
            map.put(month.getTimeInMillis(), days);
            month.add(Calendar.MONTH, 1);
        }
        return map;
    }

    private static long dayStart(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
