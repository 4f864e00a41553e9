/*
 * Money arithmetic on BigDecimal values. Each String overload parses both arguments with new
 * BigDecimal(String) and formats its result through the shared two-decimal pattern fnum. The
 * BigDecimal overloads return the raw value unformatted. Division rounds half-up to two places,
 * and the comparisons return true when the first value is at least the second. addComma builds on
 * formatMoney to add thousands separators.
 */
package com.soltelor.dating.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额计算工具
 */
public class MoneyUtil {

	/**
	 * Always shows at least one integer digit and exactly two decimals, for example 5 becomes
	 * "5.00" and 1234.5 becomes "1234.50". DecimalFormat rounds HALF_EVEN by default.
	 */
	public static DecimalFormat fnum = new DecimalFormat("##0.00");

	/**
	 * One-decimal variant used only by formatMoney when scale is 1, for example 3.25 becomes "3.2"
	 * under HALF_EVEN.
	 */
	public static DecimalFormat fnumO = new DecimalFormat("##0.0");

	public static String formatMoney(String str) {
		// Null or empty input is treated as zero and yields "0.00". Any other non-numeric text
		// makes the BigDecimal constructor throw NumberFormatException.
		if (str == null || str.isEmpty()) {
			str = "0.00";
		}
		return fnum.format(new BigDecimal(str));
	}

	public static String formatMoney(double price, int scale) {
		// Only scale 1 gives one decimal; every other scale value falls through to two decimals.
		if (scale == 1) {
			return fnumO.format(new BigDecimal(price));
		}

		return fnum.format(new BigDecimal(price));
	}

	// 加法
	public static String moneyAdd(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		return fnum.format(a.add(b));
	}

	public static BigDecimal moneyAdd(BigDecimal oneNum, BigDecimal anotherNum) {
		return oneNum.add(anotherNum);
	}

	// 减法
	public static String moneySub(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		return fnum.format(a.subtract(b));
	}

	public static BigDecimal moneySub(BigDecimal oneNum, BigDecimal anotherNum) {
		return oneNum.subtract(anotherNum);
	}

	// 乘法
	public static String moneyMul(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		return fnum.format(a.multiply(b));
	}

	// 乘法
	public static BigDecimal moneyMul(BigDecimal oneNum, BigDecimal anotherNum) {

		return oneNum.multiply(anotherNum);
	}

	// 除法
	public static String moneydiv(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		// Divides to two places rounding half up, for example "2"/"3" gives 0.67 and "10"/"3"
		// gives 3.33. A zero divisor throws ArithmeticException.
		return fnum.format(a.divide(b, 2, BigDecimal.ROUND_HALF_UP));
	}

	// 除法
	public static BigDecimal moneydiv(BigDecimal oneNum, BigDecimal anotherNum) {
		return oneNum.divide(anotherNum, 2, BigDecimal.ROUND_HALF_UP);
	}

	public static boolean moneyComp(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		// compareTo ignores scale, so "1.0" against "1.00" counts as equal and returns true.
		return a.compareTo(b) >= 0;
	}

	public static boolean moneyComp(BigDecimal oneNum, BigDecimal anotherNum) {
		return oneNum.compareTo(anotherNum) >= 0;
	}

	// 乘法非金额
	public static String moneyMulOfNotPoint(String oneNum, String anotherNum) {
		BigDecimal a = new BigDecimal(oneNum);
		BigDecimal b = new BigDecimal(anotherNum);
		// Formats the product to two decimals, then cuts the last three characters, which are the
		// point and both decimals. For example "2.5" times "3" gives "7.50", then "7", and 7.999
		// gives "8.00", then "8".
		String temp = fnum.format(a.multiply(b));
		return fnum.format(a.multiply(b)).substring(0, temp.length() - 3);
	}

	public static String addComma(String str) {
		// formatMoney runs first, so the string always has exactly two decimals, for example
		// "1234567.5" becomes "1234567.50". The split below then separates ".50".
		str = formatMoney(str);
		String reversedStr;
		String rs = "";
		String decimal = "";
		String[] arr;
		if (str.contains(".")) {
			arr = str.split("\\.");
			if (arr.length == 2) {
				str = arr[0];
				decimal = "." + arr[1];
			}
		}
		try {
			reversedStr = new StringBuilder(str).reverse().toString();
			// Works on the reversed integer digits, appending three at a time plus a comma, and
			// appends the short remainder at the end. For "7654321" this gives "765,", then
			// "765,432,", then "765,432,1".
			for (int i = 0; i < reversedStr.length(); i++) {
				int groupNumber = i + 1;
				int groupStart = 3 * i;
				if (3 * groupNumber > reversedStr.length()) {
					rs += reversedStr.substring(groupStart, reversedStr.length());
					break;
				}
				rs += reversedStr.substring(groupStart, 3 * groupNumber) + ",";
			}
			// When the digit count is a multiple of three the loop ends on a comma, so it is
			// dropped here. For example "654321" gives "654,321," and then "654,321".
			if (rs.endsWith(",")) {
				rs = rs.substring(0, rs.length() - 1);
			}
			// 利用首尾互换加","，最后再转换回去
			rs = (new StringBuilder(rs).reverse().toString()) + decimal;
			return rs;
		} catch (Exception e) {
			return str;
		}
	}
}
