package com.rentalor.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting with '.' as decimal separator, and parsing with a fallback value.
 */
public final class NumberFormatUtils {

	private NumberFormatUtils() {
	}

	/** At most two decimals, without trailing zeros: 12.5, 50, 33.33. */
	public static String format(double value) {
		return format(value, "#.##");
	}

	public static String format(double value, String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	public static String formatNumber(double value) {
		return format(value);
	}

	public static String formatMoney(double value) {
		return format(value);
	}

	public static String formatAmount(double value) {
		return format(value);
	}

	/** The value rounded by the pattern, e.g. 39.906521 with "0.000" gives 39.907. */
	public static double formatDouble(double value, String pattern) {
		return Double.parseDouble(format(value, pattern));
	}

	public static double formatToDouble(double value, String pattern) {
		return formatDouble(value, pattern);
	}

	public static double add(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	public static boolean isNumber(String s) {
		try {
			Double.parseDouble(s.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int parseInt(String s, int defValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int toInt(String s, int defValue) {
		return parseInt(s, defValue);
	}

	/** Whole numbers and decimals such as "230.0", as a field filled from a double holds, without their fraction. */
	public static long parseLong(String s, long defValue) {
		try {
			return new BigDecimal(s.trim()).longValue();
		} catch (Exception e) {
			return defValue;
		}
	}

	public static double parseDouble(String s, double defValue) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static double toDouble(String s, double defValue) {
		return parseDouble(s, defValue);
	}
}
