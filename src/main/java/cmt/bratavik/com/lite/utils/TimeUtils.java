package cmt.bratavik.com.lite.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting with the app's fixed patterns. SDF_ALL is the full form the server
 * sends and takes; the "2" patterns use slashes and are what the pickers and lists show.
 */
public class TimeUtils {

    public static final SimpleDateFormat SDF_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMDHMS = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMDHM2 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMD2 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat SDF_YM = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    public static final SimpleDateFormat SDF_YMHM = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat SDF_MDHM2 = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat SDF_HM = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * The current time in SDF_ALL.
     */
    public static String getTime() {
        return getTime(SDF_ALL, System.currentTimeMillis());
    }

    /**
     * A time in epoch milliseconds in SDF_ALL.
     */
    public static String getTime(long millis) {
        return getTime(SDF_ALL, millis);
    }

    public static String getTime(Date date) {
        return getTime(SDF_ALL, date.getTime());
    }

    public static String getTime(Calendar calendar) {
        return getTime(SDF_ALL, calendar.getTimeInMillis());
    }

    public static String getTime(SimpleDateFormat format, long millis) {
        synchronized (format) {
            return format.format(new Date(millis));
        }
    }

    /**
     * Same as getTime(format, millis).
     */
    public static String getDate(SimpleDateFormat format, long millis) {
        return getTime(format, millis);
    }

    /**
     * Epoch milliseconds of a time in SDF_ALL, or 0 when it does not parse.
     */
    public static long str2Long(String time) {
        return str2Long(SDF_ALL, time);
    }

    /**
     * Epoch milliseconds of a time in the given pattern, or 0 when it is empty or does not parse.
     */
    public static long str2Long(SimpleDateFormat format, String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            synchronized (format) {
                return format.parse(time).getTime();
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Rewrites a time from one pattern to another. A time that does not parse in from gives "".
     */
    public static String changeFormatter(SimpleDateFormat from, SimpleDateFormat to, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date;
            synchronized (from) {
                date = from.parse(time);
            }
            synchronized (to) {
                return to.format(date);
            }
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * True when the text is a time in the given pattern.
     */
    public static boolean isValidDate(String time, SimpleDateFormat format) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            SimpleDateFormat strict;
            synchronized (format) {
                strict = (SimpleDateFormat) format.clone();
            }
            strict.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            if (strict.parse(time, pos) == null || pos.getIndex() != time.length()) {
                throw new ParseException(time, pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
            }
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
