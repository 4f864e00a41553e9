/*
 * Pins the output of the number, amount, date, span, list and input helpers with worked inputs,
 * mostly edge cases: unit boundaries, floating error, unparseable dates and cut-off digits.
 */
package com.tellerex.yyblib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The formats the screens show counts, amounts, dates and spans in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormatRulesTest {

    @Test
    public void countsShortenToChineseUnits() {
        assertEquals("9999", RelativeNumberFormatTool.relativeNumberFormat(9999, "PY"));
        assertEquals("1万", RelativeNumberFormatTool.relativeNumberFormat(10000, "PY"));
        // 99999 is 9.9999万 and shows as 9.9, so the tenth is cut rather than rounded, while 10000
        // shows no .0.
        assertEquals("9.9万", RelativeNumberFormatTool.relativeNumberFormat(99999, "PY"));
        // A count given as a string works too: 123456789 is 1.23亿, cut to 1.2, and an empty string
        // counts as 0.
        assertEquals("1.2亿", RelativeNumberFormatTool.relativeNumberFormat("123456789", "PY"));
        assertEquals("0", RelativeNumberFormatTool.relativeNumberFormat("", "PY"));
    }

    @Test
    public void amountsDropTrailingZeros() {
        assertEquals("12", CommonUtil.doubleTrans(12.0));
        assertEquals("12.5", CommonUtil.doubleTrans(12.50));
        // In double arithmetic 0.1 + 0.2 is 0.30000000000000004, so the amount is rounded before
        // trailing zeros are dropped.
        assertEquals("0.3", CommonUtil.doubleTrans(0.1 + 0.2));
    }

    @Test
    public void serverDatesAreReformatted() {
        assertEquals("05月01日", TimeFormatUtil.formatDate("2024-05-01 08:30:00", "MM月dd日"));
        assertEquals("2024.05.01", TimeFormatUtil.formatDate("2024-05-01", "yyyy.MM.dd"));
        // Text that does not parse as a date comes back unchanged.
        assertEquals("下周", TimeFormatUtil.formatDate("下周", "dd"));
        // The timestamp is a string counting seconds, not milliseconds.
        assertEquals("2024-05-01", TimeUtil.unixTimestamp2BeijingTime("1714521600", "yyyy-MM-dd"));
    }

    @Test
    public void spansCountDown() {
        // 3725000 ms is 3725 s, that is 1 h, 2 min and 5 s; a day count is put in front only from
        // one day up.
        assertEquals("01:02:05", TimeUtil.getTimeLength(3725000L));
        assertEquals("2天01:00:00", TimeUtil.getTimeLength(2 * 86400000L + 3600000L));
        assertEquals(1, TimeUtil.getTimeHour(3725000L));
        assertEquals(2, TimeUtil.getTimeMin(3725000L));
        assertEquals(5, TimeUtil.getTimeSec(3725000L));
    }

    @Test
    public void listsSurviveTheirStringForm() {
        List<String> tags = Arrays.asList("旅行", "美食");
        assertEquals(tags, CommonUtil.getList(CommonUtil.listToString(tags, "#"), "#"));
        assertTrue(CommonUtil.getList(null).isEmpty());
        // Duplicates are removed, and the first-occurrence order is kept.
        assertEquals(Arrays.asList("a", "b"), CommonUtil.removeDuplicate(Arrays.asList("a", "b", "a")));
        // The extension check ignores case and the query string.
        assertTrue(CommonUtil.isVideoUrl("http://host/v/clip.MP4?x=1"));
        assertFalse(CommonUtil.isVideoUrl("/sdcard/a.jpg"));
    }

    @Test
    public void amountFieldKeepsTwoDecimals() {
        // 12.345 gives 12.34, so the third decimal is cut, not rounded.
        assertEquals("12.34", EditTextUtil.keepTwoDecimals("12.345", 5));
        // A leading dot gains a 0, and a leading zero before a digit is removed.
        assertEquals("0.5", EditTextUtil.keepTwoDecimals(".5", 5));
        assertEquals("5", EditTextUtil.keepTwoDecimals("05", 5));
        // The second argument caps the integer digits: 123456 loses its sixth digit while the
        // decimal part stays.
        assertEquals("12345.6", EditTextUtil.keepTwoDecimals("123456.6", 5));
    }
}
