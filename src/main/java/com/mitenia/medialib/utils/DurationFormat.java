package com.mitenia.medialib.utils;

import java.util.Locale;

/**
 * 视频时长的显示格式
 */
public final class DurationFormat {

    private DurationFormat() {
    }

    /**
     * 秒数格式化为"分:秒"，满一小时为"时:分:秒"，如65为"01:05"，3725为"1:02:05"
     */
    public static String format(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
