// Stand-in for the jaaksi pickerview library (org.jaaksi.pickerview.util.DateUtil): calendar-day arithmetic.
package org.jaaksi.pickerview.util;

import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /** Whole calendar days from the day of time2 to the day of time1 (0 = same day, 1 = the day after). */
    public static int getDayOffset(long time1, long time2) {
        return (int) Math.round((startOfDay(time1) - startOfDay(time2)) / (24 * 3600000.0));
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
