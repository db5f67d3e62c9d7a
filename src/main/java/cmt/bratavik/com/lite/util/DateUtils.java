package cmt.bratavik.com.lite.util;

import cmt.bratavik.com.lite.utils.TimeUtils;

import java.text.SimpleDateFormat;

/**
 * Date formatting for the cashbook and certification screens, with the same patterns as TimeUtils.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd", the day key of the cashbook lists.
     */
    public static final SimpleDateFormat FORMAT_DAY = TimeUtils.SDF_YMD;
    public static final SimpleDateFormat DAY_FORMAT = TimeUtils.SDF_YMD;
    public static final SimpleDateFormat DATE_FORMAT = TimeUtils.SDF_YMD;
    /**
     * "yyyy-MM", the month key of the cashbook lists.
     */
    public static final SimpleDateFormat MONTH_FORMAT = TimeUtils.SDF_YM;
    /**
     * "yyyy-MM-dd HH:mm", the start and end times of a cashbook entry.
     */
    public static final SimpleDateFormat DATETIME_FORMAT = TimeUtils.SDF_YMDHM;
    public static final SimpleDateFormat TIME_FORMAT = TimeUtils.SDF_HM;
    /**
     * "yyyy/MM/dd HH:mm", how a stop point's time is shown.
     */
    public static final SimpleDateFormat STOP_POINT_TIME_FORMAT = TimeUtils.SDF_YMDHM2;

    /**
     * Epoch milliseconds of a time in the pattern, or 0 when it does not parse.
     */
    public static long parseToMillis(SimpleDateFormat format, String time) {
        return TimeUtils.str2Long(format, time);
    }

    /**
     * Epoch milliseconds of a time as the server sends it (yyyy-MM-dd HH:mm:ss), or 0.
     */
    public static long parseTime(String time) {
        return TimeUtils.str2Long(time);
    }

    public static String formatMillis(SimpleDateFormat format, long millis) {
        return TimeUtils.getTime(format, millis);
    }

    public static String format(SimpleDateFormat format, long millis) {
        return TimeUtils.getTime(format, millis);
    }

    /**
     * Rewrites a time from one pattern to another; "" when it does not parse.
     */
    public static String convertFormat(SimpleDateFormat from, SimpleDateFormat to, String time) {
        return TimeUtils.changeFormatter(from, to, time);
    }
}
