/*
 * Turns a count into a short label: it picks the largest unit the count's magnitude reaches (亿 or
 * 万 for PY, M or k otherwise) and divides by that unit in shorten. The String overload parses the
 * text and hands the number to the long version.
 */
package com.tellerex.yyblib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short forms of large counts: with "PY" (Chinese units) 12345 becomes "1.2万" and 123456789
 * "1.2亿"; otherwise 12345 becomes "12.3k" and 1234567 "1.2M". Smaller counts stay as they are.
 */
public class RelativeNumberFormatTool {

    public static final String PY = "PY";

    public static String relativeNumberFormat(long number, String type) {
        // The sign stays in the label. For example, -12345 with PY gives "-1.2万", because DOWN
        // rounds toward zero.
        long absolute = Math.abs(number);
        // The type is compared with equals, so any other type, null included, gets the k and M
        // units.
        if (PY.equals(type)) {
            if (absolute >= 100000000L) {
                return shorten(number, 100000000L) + "亿";
            }
            if (absolute >= 10000L) {
                return shorten(number, 10000L) + "万";
            }
        } else {
            if (absolute >= 1000000L) {
                return shorten(number, 1000000L) + "M";
            }
            if (absolute >= 1000L) {
                return shorten(number, 1000L) + "k";
            }
        }
        return String.valueOf(number);
    }

    /**
     * A count given as text; text that is not a whole number is shown as it is, none as "0".
     */
    public static String relativeNumberFormat(String number, String type) {
        if (number == null || number.trim().isEmpty()) {
            return "0";
        }
        try {
            return relativeNumberFormat(Long.parseLong(number.trim()), type);
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** number / unit with one decimal at most, rounded down so that a unit is never reached early. */
    private static String shorten(long number, long unit) {
        // With 1999999 and unit 1000000, the quotient 1.999999 is cut to 1.9, not rounded up to 2.
        // A whole result such as 2.0 loses its trailing zero and shows as "2".
        return BigDecimal.valueOf(number).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
