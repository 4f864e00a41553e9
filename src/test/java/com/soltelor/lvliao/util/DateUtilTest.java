/*
 * Checks DateUtil's age count, its parsing of time text into numbers, and its reformatting of date
 * text, all against the current date where needed.
 */
package com.soltelor.lvliao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilTest {

    /** Pet age: a birthday still ahead this year counts one year less; a future birth date is 0. */
    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        // Born five years and one day ago: this year's birthday was yesterday, so the age is 5.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -5);
        birth.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(5, DateUtil.getAgeByBirth(birth.getTime()));

        // Now born five years less one day ago: the birthday is tomorrow, so one year less, 4.
        birth.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(4, DateUtil.getAgeByBirth(birth.getTime()));

        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 3);
        assertEquals(0, DateUtil.getAgeByBirth(future.getTime()));
    }

    /** Publishing an AA meet compares the picked times as text: later text, larger value; equal text, equal value. */
    @Test
    public void pickedTimesCompareInOrder() {
        long start = DateUtil.getStringToDate("2026-05-01 09:00:00");
        long end = DateUtil.getStringToDate("2026-05-01 10:00:00");
        assertTrue(start < end);
        assertEquals(start, DateUtil.getStringToDate("2026-05-01 09:00:00"));
        // Text that cannot be parsed yields 0 rather than an exception.
        assertEquals(0, DateUtil.getStringToDate("not a time"));
    }

    @Test
    public void reformatsSessionDatesAndKeepsWhatItCannotRead() {
        assertEquals("05.01", DateUtil.getNewDateFromDate("2026-05-01 09:30", "yyyy-MM-dd HH:mm", "MM.dd"));
        // Input that fails to parse comes back unchanged.
        assertEquals("soon", DateUtil.getNewDateFromDate("soon", "yyyy-MM-dd HH:mm", "MM.dd"));
    }
}
