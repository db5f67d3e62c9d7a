/*
 * Turns nullable numbers into display strings with DecimalFormat, giving an empty string instead
 * of a number for null.
 */
package cmt.bratavik.com.lite.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String format(Double number , String pattern) {

        if (number == null) {
            return "";
        }

        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(number);
    }

    public static String formatWeight(Double weight) {
        // Zero is shown as blank too. Otherwise up to four decimals are kept with trailing zeros
        // dropped, so 12.5 gives "12.5" and 3.0 gives "3".
        if (weight == null || weight == 0.0d) {
            return "";
        }
        return format(weight , "0.####");

    }

    public static String fen2Yuan(Double fen) {
        if (fen == null) {
            return "";
        }
        // "0.##" keeps at most two decimals and drops trailing zeros. For example, 12345 gives
        // "123.45" and 1200 gives "12".
        return format(fen / 100 , "0.##");
    }

    public static String fen2Yuan(Long fen) {
        if (fen == null) {
            return "";
        }
        // Dividing by 100.0 makes the division floating point: 12345L gives "123.45", where
        // integer division would give 123.
        return format(fen / 100.0 , "0.##");
    }
}
