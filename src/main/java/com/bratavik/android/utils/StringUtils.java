/*
 * String helpers for number parsing with a default, extracting the first run of decimal digits,
 * detecting or removing characters outside a fixed allowed set, capturing stack traces, trimming,
 * equality and query-parameter lookup. The parse methods and getQueryParameter return a fallback
 * value for bad input instead of throwing. containsEmoji and filterEmoJi share one per-character
 * test, isEmoJiCharacter.
 */
package com.bratavik.android.utils;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {
    /**
     * Any exception, including NullPointerException for a null src and NumberFormatException for
     * malformed text, gives defValue. parseInt, parseLong and parseFloat work the same way; for
     * example, parseInt("12.5", 0) returns 0 because Integer.parseInt rejects a decimal point.
     */
    public static double parseDouble(String src, double defValue) {
        try {
            return Double.parseDouble(src);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static int parseInt(String src, int defValue) {
        try {
            return Integer.parseInt(src);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static long parseLong(String src, long defValue) {
        try {
            return Long.parseLong(src);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static float parseFloat(String src, float defValue) {
        try {
            return Float.parseFloat(src);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Finds the first digit, extends to the end of that run of digits, and parses only that run.
     * Examples: "ab123cd45" gives 123, "-7" gives 7 because the sign is not part of the run, text
     * with no digits gives defValue, and "99999999999" overflows int and gives defValue.
     */
    public static int extractPositiveInteger(String str, int defValue) {
        int length = str.length();
        for (int offset = 0; offset < length; offset++) {
            char c = str.charAt(offset);
            if (c >= '0' && c <= '9') {
                int next = offset + 1;
                while (next < length) {
                    c = str.charAt(next);
                    if (c < '0' || c > '9') {
                        break;
                    }
                    next++;
                }
                try {
                    return Integer.parseInt(str.substring(offset, next));
                } catch (NumberFormatException e) {
                    return defValue;
                }
            }
        }
        return defValue;
    }

    /**
     * Scans UTF-16 units one at a time, so a character outside the Basic Multilingual Plane is
     * detected through its surrogate halves.
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }

        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmoJiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only the units that isEmoJiCharacter rejects, and returns null or empty input as
     * given. Both halves of a surrogate pair are dropped, since each lies in 0xD800-0xDFFF.
     */
    public static String filterEmoJi(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        final StringBuilder builder = new StringBuilder();
        int len = source.length();
        char codePoint;

        for (int i = 0; i < len; i++) {
            codePoint = source.charAt(i);
            if (!isEmoJiCharacter(codePoint)) {
                builder.append(codePoint);
            }
        }
        return builder.toString();
    }

    /**
     * Prints the full stack trace, causes included, into a string. Closing the PrintWriter flushes
     * it before the text is read.
     */
    public static <T extends Throwable> String getThrowableLog(final T e) {
        StringWriter sw = new StringWriter(1024);
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }


    /**
     * A unit counts as emoji when it lies outside the allowed set: 0x0, tab, line feed, carriage
     * return, 0x20-0xD7FF and 0xE000-0xFFFD. Besides surrogates, this also reports control
     * characters such as 0x1, and the units 0xFFFE and 0xFFFF.
     */
    private static boolean isEmoJiCharacter(char codePoint) {
        return !(codePoint == 0x0 || codePoint == 0x9 ||
                codePoint == 0xA || codePoint == 0xD ||
                codePoint >= 0x20 && codePoint <= 0xD7FF ||
                codePoint >= 0xE000 && codePoint <= 0xFFFD);
    }

    private StringUtils() {
    }

    static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * For null input, defValue chooses "" (true) or null (false); any other input is converted to
     * a String and trimmed.
     */
    public static String trim(CharSequence value, boolean defValue) {
        return value == null ? (defValue ? "" : null) : value.toString().trim();
    }

    public static boolean isEqual(String str1, String str2) {
        // The identity check also covers the case where both arguments are null.
        if (str1 == str2) {
            return true;
        }
        if (str1 == null || str2 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * 查找url字符串中 param= 后面、下一个&之前的值
     * @param url url字符串
     * @param param 参数名
     * @return 未找到时返回空字符串
     */
    public static String getQueryParameter(String url, String param) {
        if (url == null) {
            return "";
        }
        int index, indexAnd;
        // Takes the first place where param is directly followed by '=', anywhere in the string.
        if ((index = url.indexOf(param + "=")) == -1) {
            return "";
        }
        // The search for '&' starts at the match, so separators earlier in the URL are ignored;
        // with no '&' after it, the value runs to the end. Example: url "a?x=1&y=2" with param "y"
        // gives index 6, indexAnd 9 and substring(8, 9), which is "2".
        indexAnd = url.indexOf("&", index);
        if (indexAnd == -1) {
            indexAnd = url.length();
        }
        return url.substring(index + param.length() + 1, indexAnd);
    }
}
