/*
 * Formats nullable numbers into display strings with `DecimalFormat`, turning null into an empty
 * string.
 */
package cmt.bratavik.com.lite.util;

import java.text.DecimalFormat;

public class PriceFormatter {
    /**
     * Divides fen by 100 and drops trailing zeros: 12345 gives "123.45" and 1200 gives "12".
     */
    public static String formatYuan(Double fen) {
        if (fen == null) {
            return "";
        }

        return formatWithPattern(fen / 100d, "0.##");
    }

    public static String formatWithPattern(Double var, String pattern) {
        if ( var == null) {
            return "";
        }

        java.text.DecimalFormat decimalFormat = new  java.text.DecimalFormat(pattern);
        return decimalFormat.format(var);
    }

    /**
     * Zero is also shown as empty; up to four decimals are kept, so 1.23456 gives "1.2346".
     */
    public static String formatPrecise(Double value) {
        if (value == null || value == 0) {
            return "";
        }
        return formatWithPattern(value, "0.####");
    }
}
